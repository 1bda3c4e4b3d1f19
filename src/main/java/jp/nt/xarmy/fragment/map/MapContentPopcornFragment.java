/*
 * Shows one popcorn entry as a map card. newInstance stores the entity in the fragment arguments.
 * onCreateView inflates the layout, binds the views, reads the entity back and fills the place,
 * thumbnail, taste and bucket texts. A click on the location view hands the entity to the host,
 * whose context must implement the nested OnLocationClickListener; onAttach checks this before any
 * view exists.
 */
package jp.nt.xarmy.fragment.map;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import jp.nt.xarmy.R;
import jp.nt.xarmy.entity.popcorn.PopcornEntity;
import jp.nt.xarmy.utility.StyleUtility;
import jp.nt.xarmy.view.RoundedTransformation;

public class MapContentPopcornFragment extends Fragment {

    /**
     * This type is separate from the same-named interfaces in the restaurant and shop fragments,
     * so a host must implement this one itself.
     */
    public interface OnLocationClickListener {
        void onLocationClick(PopcornEntity popcornEntity);
    }

    @Bind(R.id.place)
    TextView place;
    @Bind(R.id.description)
    TextView description;
    @Bind(R.id.taste)
    TextView taste;
    @Bind(R.id.bucket_name)
    TextView bucketName;


    private PopcornEntity mEntity;
    private OnLocationClickListener mListener;


    @OnClick(R.id.location)
    void onClickLocation() {

        if (mListener != null) {
            mListener.onLocationClick(mEntity);
        }
    }


    /**
     * The entity is kept in the arguments Bundle rather than a field so that it is restored when
     * the framework recreates the fragment.
     */
    public static MapContentPopcornFragment newInstance(PopcornEntity entity) {
        final MapContentPopcornFragment fragment = new MapContentPopcornFragment();
        final Bundle args = new Bundle();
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
            throw new ClassCastException("activity が OnOkBtnClickListener を実装していません.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_map_popcorn, container, false);
        ButterKnife.bind(this, view);

        // Relies on the arguments written by newInstance; the entity is cached in mEntity for
        // onClickLocation.
        mEntity = (PopcornEntity) getArguments().getSerializable("entity");
        setPopcorn(view, mEntity);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void setPopcorn(View view, PopcornEntity entity) {
        ImageView thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        place.setText(entity.getPlace());
        // Any exception thrown while building or starting the image request is discarded, so the
        // taste and bucket texts below are still set.
        try {

            Picasso.with(getContext()).load(entity.getThumbImageUrl())
                    .transform(new RoundedTransformation(10, 0))
                    .resize(200, 200)
                    .placeholder(StyleUtility.getPlaceholder())
                    .centerCrop()
                    .into(thumbnail);

        } catch (Exception ignored) {}

        // A suffix character is appended, e.g. taste "butter" is shown as "butter味".
        taste.setText(entity.getTaste() + "味");

        bucketName.setText(entity.getBucketName());

    }
}
