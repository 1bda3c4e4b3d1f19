/*
 * Pages through a list of map entries, building one card fragment per position whose class depends
 * on the runtime type of the list's first element. The list is held untyped and cast in getItem,
 * so it must hold a single entity type and be non-empty whenever getItem runs. removeItem shrinks
 * the list and then hands the same position to the superclass.
 */
package jp.nt.xarmy.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

import jp.nt.xarmy.entity.MapEntity;
import jp.nt.xarmy.entity.attraction.WaiTime;
import jp.nt.xarmy.entity.popcorn.PopcornEntity;
import jp.nt.xarmy.entity.restaurant.RestaurantEntity;
import jp.nt.xarmy.entity.shop.ShopEntity;
import jp.nt.xarmy.entity.show.ShowEntity;
import jp.nt.xarmy.fragment.map.MapContentAttractionFragment;
import jp.nt.xarmy.fragment.map.MapContentGuestServiceFragment;
import jp.nt.xarmy.fragment.map.MapContentPopcornFragment;
import jp.nt.xarmy.fragment.map.MapContentRestaurantFragment;
import jp.nt.xarmy.fragment.map.MapContentShopFragment;
import jp.nt.xarmy.fragment.map.MapContentShowFragment;

/**
 * マップカード表示フラッグメントアダプタ
 */
public class MapFragmentAdapter extends DynamicFragmentStatePagerAdapter {

    /**
     * The caller's list itself, not a copy, so removeItem also removes from the caller's list.
     */
    private ArrayList<?> mList;

    public MapFragmentAdapter(FragmentManager fm,ArrayList<?> list) {
        super(fm);
        this.mList = list;
    }

    @Override
    public Fragment getItem(int position) {

        // Pick the fragment type from the type of the first list element
        Object obj = mList.get(0);

        // Element 0 decides for every position: with a WaiTime first, every element is read as a
        // WaiTime, and any other element throws ClassCastException when fetched. An element of
        // none of the six types leaves fragment null.
        Fragment fragment = null;
        if (obj instanceof WaiTime) {
            ArrayList<WaiTime> l = (ArrayList<WaiTime>) mList;
            fragment = MapContentAttractionFragment.newInstance(l.get(position));
        } else if (obj instanceof RestaurantEntity) {
            ArrayList<RestaurantEntity> l = (ArrayList<RestaurantEntity>) mList;
            fragment = MapContentRestaurantFragment.newInstance(l.get(position));
        } else if (obj instanceof ShowEntity) {
            ArrayList<ShowEntity> l = (ArrayList<ShowEntity>) mList;
            fragment = MapContentShowFragment.newInstance(l.get(position));
        } else if (obj instanceof MapEntity) {
            ArrayList<MapEntity> l = (ArrayList<MapEntity>) mList;
            fragment = MapContentGuestServiceFragment.newInstance(l.get(position));
        } else if (obj instanceof PopcornEntity) {
            ArrayList<PopcornEntity> l = (ArrayList<PopcornEntity>) mList;
            fragment = MapContentPopcornFragment.newInstance(l.get(position));
        } else if (obj instanceof ShopEntity) {
            ArrayList<ShopEntity> l = (ArrayList<ShopEntity>) mList;
            fragment = MapContentShopFragment.newInstance(l.get(position));
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public void removeItem(int position) {
        // Removed first, so getCount already reports the smaller size when super.removeItem runs.
        mList.remove(position);
        super.removeItem(position);
    }

}
