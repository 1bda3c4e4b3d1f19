/*
 * Shows one shop as a map card, with the same flow as the restaurant card but no reservation
 * badge. The entity travels through the fragment arguments, and onCreateView binds the views and
 * fills the name, thumbnail and goods tags. Location and tag clicks hand the entity to the host
 * through the nested OnLocationClickListener taken in onAttach. A card click opens WebActivity.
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
import jp.nt.xarmy.entity.shop.ShopEntity;
import jp.nt.xarmy.utility.StyleUtility;
import jp.nt.xarmy.view.RoundedTransformation;

public class MapContentShopFragment extends Fragment {

    /**
     * This type is separate from the same-named interfaces in the popcorn and restaurant
     * fragments, so the host must implement this one for onAttach to succeed.
     */
    public interface OnLocationClickListener {
        void onLocationClick(ShopEntity shopEntity);
    }

    @Bind(R.id.shop_name)
    TextView restaurantName;

    @Bind(R.id.tag_group)
    TagContainerLayout tagGroup;


    private ShopEntity mEntity;
    private OnLocationClickListener mListener;


    @OnClick(R.id.location)
    void onClickLocation() {

        if (mListener != null) {
            mListener.onLocationClick(mEntity);
        }
    }

    /**
     * Same extras as the restaurant card, taken from the shop entity, with select value 6 (shops
     * in the map spinner's order), as ShopFragment sends. The view
     * must have been created first so that mEntity is set.
     */
    @OnClick(R.id.cardView)
    public void onClick() {
        // The url extra is taken from the entity's getDetail value.
        Intent intent = new Intent(getContext(), WebActivity.class);
        intent.putExtra("name", mEntity.getName());
        intent.putExtra("url", mEntity.getDetail());
        intent.putExtra("lat", mEntity.getLat());
        intent.putExtra("lon", mEntity.getLon());
        intent.putExtra("select", XArmyApplication.SHOP);
        startActivity(intent);
    }

    /**
     * The entity is stored in the arguments so it is restored with the fragment and read back in
     * onCreateView.
     */
    public static MapContentShopFragment newInstance(ShopEntity entity) {
        final MapContentShopFragment fragment = new MapContentShopFragment();
        final Bundle args = new Bundle();
        args.putSerializable("entity", entity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so mListener is set before any click can be
        // delivered; a host lacking the interface makes attachment throw.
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
        final View view = inflater.inflate(R.layout.fragment_map_shop, container, false);
        // Binding must precede setShop, which writes to restaurantName and tagGroup.
        ButterKnife.bind(this, view);

        // Requires the arguments written by newInstance; the entity is kept for the click
        // handlers.
        mEntity = (ShopEntity) getArguments().getSerializable("entity");
        setShop(view, mEntity);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void setShop(View view, ShopEntity entity) {
        ImageView thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        restaurantName.setText(entity.getName());
        try {

            // The thumbnail URL is loaded into a 160 by 200 center-cropped image with a
            // placeholder; exceptions while setting up the request are discarded so the tags are
            // still filled.
            Picasso.with(getContext()).load(entity.getThumbImageUrl())
                    .transform(new RoundedTransformation(10, 0))
                    .resize(160, 200)
                    .placeholder(StyleUtility.getPlaceholder())
                    .centerCrop()
                    .into(thumbnail);

        } catch (Exception ignored) {}

        // The container is cleared first, then filled from the goods tags list converted to a
        // String array.
        tagGroup.removeAllTags();
        tagGroup.setTags(entity.getGoodsTags().toArray(new String[0]));

        // Any tag click reports the whole entity as a location click regardless of which tag was
        // pressed; long clicks are ignored.
        tagGroup.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                mListener.onLocationClick(entity);
            }

            @Override
            public void onTagLongClick(int position, String text) {
            }
        });
    }
}
