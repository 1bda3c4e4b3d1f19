/*
 * A map card for one entity. newInstance stores a MapEntity in the arguments, onCreateView reads
 * it back and shows its name, and a tap on the location view hands that entity to the host
 * activity. onAttach requires the activity to implement OnLocationClickListener, so the listener
 * is set before any click can reach onClickLocation.
 */
package jp.nt.xarmy.fragment.map;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.nt.xarmy.R;
import jp.nt.xarmy.entity.MapEntity;

/**
 * Map card for one toilet or smoking area. It has no detail page, so only its location button
 * reacts.
 */
public class MapContentGuestServiceFragment extends Fragment {

    /**
     * Implemented by the host activity, which decides what a location tap does with the entity.
     */
    public interface OnLocationClickListener {
        void onLocationClick(MapEntity mapEntity);
    }

    @Bind(R.id.name)
    TextView name;

    private MapEntity mEntity;
    private OnLocationClickListener mListener;

    @OnClick(R.id.location)
    void onClickLocation() {
        // mEntity is filled in onCreateView, before the view can be tapped.
        if (mListener != null) {
            mListener.onLocationClick(mEntity);
        }
    }

    public static MapContentGuestServiceFragment newInstance(MapEntity entity) {
        final MapContentGuestServiceFragment fragment = new MapContentGuestServiceFragment();
        final Bundle args = new Bundle();
        // Stored as Serializable so the entity comes back with the arguments when the fragment is
        // recreated.
        args.putSerializable("entity", entity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnLocationClickListener) {
            mListener = (OnLocationClickListener) context;
        } else {
            // Failing at attach time shows a host without the listener at once, not at the first
            // tap.
            throw new ClassCastException("activity が OnLocationClickListener を実装していません.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_map_guest_service, container, false);
        ButterKnife.bind(this, view);

        mEntity = (MapEntity) getArguments().getSerializable("entity");
        name.setText(mEntity.getName());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
