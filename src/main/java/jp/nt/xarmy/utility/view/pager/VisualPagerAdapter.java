/*
 * Turns a list of visuals into their image urls, keeping their order, and hands that list to
 * ImageUrlPagerAdapter, which does all the paging.
 */
package jp.nt.xarmy.utility.view.pager;

import android.content.Context;

import java.util.ArrayList;

import jp.nt.xarmy.entity.VisualEntity;

/**
 * One page per visual, showing its image.
 */
public class VisualPagerAdapter extends ImageUrlPagerAdapter {

    public VisualPagerAdapter(Context context, ArrayList<VisualEntity> visuals) {
        super(context, images(visuals));
    }

    /**
     * Static because it runs inside the super call, before the instance exists.
     */
    private static ArrayList<String> images(ArrayList<VisualEntity> visuals) {
        ArrayList<String> images = new ArrayList<>();
        for (VisualEntity visual : visuals) {
            images.add(visual.getImage());
        }
        return images;
    }
}
