/*
 * A ViewPager adapter with one centre-cropped ImageView per url. Picasso loads the image when the
 * pager creates the page, and the view is removed from the container when the pager destroys it.
 */
package jp.nt.xarmy.utility.view.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One page per image url.
 */
public class ImageUrlPagerAdapter extends PagerAdapter {

    private final Context mContext;
    private final ArrayList<String> mList;

    public ImageUrlPagerAdapter(Context context, ArrayList<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Picasso loads in the background, so the view is added and returned empty and filled in
        // when the image arrives.
        Picasso.with(mContext).load(mList.get(position)).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Reads the list given to the constructor, so a later change to that list reaches the
        // pager only after notifyDataSetChanged.
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
