/*
 * Shows one restaurant as a map card and routes its clicks. newInstance puts the entity into the
 * arguments. onCreateView binds the views, reads the entity into mEntity, and fills the name,
 * thumbnail, menu-category tags and reservation badge. Clicking the location view or any tag sends
 * the entity to the host through the listener taken in onAttach, while clicking the card opens
 * WebActivity with the restaurant's details.
 */
package jp.nt.xarmy.fragment.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.squareup.picasso.Picasso;

import jp.nt.xarmy.R;
import jp.nt.xarmy.XArmyApplication;
import jp.nt.xarmy.activity.WebActivity;
import jp.nt.xarmy.entity.restaurant.RestaurantEntity;
import jp.nt.xarmy.utility.StyleUtility;
import jp.nt.xarmy.view.RoundedTransformation;

public class MapContentRestaurantFragment extends Fragment {

    /**
     * Each map card fragment declares its own interface of this name, so the host must implement
     * this nested type for onAttach to succeed.
     */
    public interface OnLocationClickListener {
        void onLocationClick(RestaurantEntity restaurantEntity);
    }


    @Bind(R.id.reserve_status_back)
    LinearLayout reserveStatusBack;
    @Bind(R.id.shop_name)
    TextView restaurantName;
    @Bind(R.id.tag_group)
    TagContainerLayout tagGroup;


    private RestaurantEntity mEntity;
    private OnLocationClickListener mListener;


    @OnClick(R.id.location)
    void onClickLocation() {

        if (mListener != null) {
            mListener.onLocationClick(mEntity);
        }

    }

    @OnClick(R.id.cardView)
    public void onClick() {
        // mEntity is set in onCreateView, which runs before the card view exists to be clicked;
        // the url extra is taken from getDetail and select from XArmyApplication.RESTAURANT.
        Intent intent = new Intent(getContext(), WebActivity.class);
        intent.putExtra("name", mEntity.getName());
        intent.putExtra("url", mEntity.getDetail());
        intent.putExtra("lat", mEntity.getLat());
        intent.putExtra("lon", mEntity.getLon());
        intent.putExtra("select", XArmyApplication.RESTAURANT);
        startActivity(intent);
    }

    public static MapContentRestaurantFragment newInstance(RestaurantEntity entity) {
        final MapContentRestaurantFragment fragment = new MapContentRestaurantFragment();
        final Bundle args = new Bundle();
        args.putSerializable("entity", entity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The attaching context itself must implement the listener; a parent fragment is not
        // consulted, and a mismatch makes attachment throw ClassCastException.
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
        final View view = inflater.inflate(R.layout.fragment_map_restaurant, container, false);
        ButterKnife.bind(this, view);

        // Requires the arguments written by newInstance; the same entity object is kept for the
        // click handlers.
        mEntity = (RestaurantEntity) getArguments().getSerializable("entity");
        setRestaurant(view, mEntity);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void setRestaurant(View view, RestaurantEntity entity) {
        ImageView thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        restaurantName.setText(entity.getName());
        try {

            // The thumbnail is requested at 160 by 200, center-cropped, with a placeholder until
            // it loads; setup exceptions are swallowed so the tags and badge are still set.
            Picasso.with(getContext()).load(entity.getFoodThumbImageUrl())
                    .transform(new RoundedTransformation(10, 0))
                    .resize(160, 200)
                    .placeholder(StyleUtility.getPlaceholder())
                    .centerCrop()
                    .into(thumbnail);

        } catch (Exception ignored) {}

        // The container is cleared before the menu categories are added; toArray with a
        // zero-length array returns a new String array sized to the list.
        tagGroup.removeAllTags();
        tagGroup.setTags(entity.getMenuCategories().toArray(new String[0]));

        // Every tag click, whatever its position or text, reports the same entity as a location
        // click; long clicks do nothing.
        tagGroup.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                mListener.onLocationClick(entity);
            }

            @Override
            public void onTagLongClick(int position, String text) {
            }
        });

        // Hide the reservation badge when no reservation URL is available
        if ("".equals(entity.getReservationUrl())) {
            // Only an exactly empty string hides the badge; a null URL fails the equals check and
            // leaves it visible.
            reserveStatusBack.setVisibility(View.GONE);
        } else {
            reserveStatusBack.setVisibility(View.VISIBLE);
        }
    }
}
