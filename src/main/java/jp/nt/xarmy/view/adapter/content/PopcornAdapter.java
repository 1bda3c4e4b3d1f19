/*
 * Lists popcorn offerings in a RecyclerView with native ad rows mixed in. The constructor flattens
 * theme entries with PopcornEntity.convertThemeToAttraction and sets up the ad client. Each
 * entry's isAd flag then picks the row type, and content rows show place, thumbnail, taste and
 * bucket name. Taps go to the listener with the current position. animateTo turns the current list
 * into a new one by removals, then additions, then moves, and reports each step with a notify call
 * so RecyclerView can animate it.
 */
package jp.nt.xarmy.view.adapter.content;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import jp.nt.xarmy.R;
import jp.nt.xarmy.entity.popcorn.PopcornEntity;
import jp.nt.xarmy.entity.popcorn.PopcornThemeEntity;
import jp.nt.xarmy.utility.StyleUtility;
import jp.nt.xarmy.view.RoundedTransformation;

import net.nend.android.NendAdNative;
import net.nend.android.NendAdNativeClient;
import net.nend.android.NendAdNativeViewBinder;

public class PopcornAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_CONTENT = 0;
    public static final int TYPE_AD = 1;
    /**
     * Null until the constructor gets a non-null theme list; getItemCount then reports zero rows.
     */
    ArrayList<PopcornEntity> mPopcornList;
    /**
     * Called on every tap of a content row, without a null check.
     */
    RecyclerViewClickListener mListener;
    private final Context mContext;
    private LayoutInflater mLayoutInflater;
    private NendAdNativeViewBinder mBinder;
    private NendAdNativeClient mClient;

    public interface RecyclerViewClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Only a non-null themeList fills mPopcornList and prepares the ads. Only Exception is
     * caught, so an Error such as NoClassDefFoundError propagates out of the constructor.
     */
    public PopcornAdapter(Context context, ArrayList<PopcornThemeEntity> themeList, RecyclerViewClickListener listener) {
        mListener = listener;
        mContext = context;

        if (themeList != null) {
            mPopcornList = PopcornEntity.convertThemeToAttraction(themeList);
            try {
                mLayoutInflater = LayoutInflater.from(context);
                // This binder maps no logo view; its IDs must exist in item_attraction_native_ad2,
                // the layout inflated for ad rows.
                mBinder = new NendAdNativeViewBinder.Builder()
                        .adImageId(R.id.ad_image)
                        .titleId(R.id.ad_title)
                        .contentId(R.id.ad_content)
                        .prId(R.id.ad_pr, NendAdNative.AdvertisingExplicitly.PR)
                        .build();
                // nend広告のスポットIDとAPIキー
                mClient = new NendAdNativeClient(context, 0, "YOUR_NEND_API_KEY");
            } catch (Exception e) {
            }
        }


    }

    /**
     * Caches the popcorn row's four child views for binding.
     */
    public static class PopcornViewHolder extends RecyclerView.ViewHolder {

        public TextView place;
        public final ImageView thumbnail;
        public final TextView taste;
        public final TextView bucketName;

        public PopcornViewHolder(View view) {
            super(view);
            place = (TextView) view.findViewById(R.id.place);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            taste = (TextView) view.findViewById(R.id.taste);
            bucketName = (TextView) view.findViewById(R.id.bucket_name);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_CONTENT:
                final View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popcorn, parent, false);
                viewHolder = new PopcornViewHolder(mView);
                // The holder is captured, so a tap reports the row's position at tap time rather
                // than at creation.
                final RecyclerView.ViewHolder finalViewHolder = viewHolder;
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onItemClick(v, finalViewHolder.getPosition());
                    }
                });
                break;
            case TYPE_AD:
                final View view = mLayoutInflater.inflate(R.layout.item_attraction_native_ad2, parent, false);
                // Without a binder (the ad setup failed) the ad row is a plain, empty holder.
                viewHolder = mBinder != null ? mBinder.createRecyclerViewHolder(view)
                        : new RecyclerView.ViewHolder(view) { };
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the entry's type; the cast relies on onCreateViewHolder having made a
        // PopcornViewHolder for TYPE_CONTENT.
        switch (getItemViewType(position)) {
            case TYPE_CONTENT:
                setPopcornHolder((PopcornViewHolder) holder, position);
                break;
            case TYPE_AD:
                if (mClient != null) {
                    mClient.loadAd(holder, position);
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Called only for positions below getItemCount, so the list is set whenever this runs.
        return mPopcornList.get(position).isAd() ? TYPE_AD : TYPE_CONTENT;
    }

    private void setPopcornHolder(PopcornViewHolder h, int position) {
        PopcornEntity entity = mPopcornList.get(position);
        h.place.setText(entity.getPlace());
        try {
            // The thumbnail is rounded and center-cropped to 160 by 200, and the placeholder shows
            // until the load finishes.
            Picasso.with(mContext)
                    .load(entity.getThumbImageUrl())
                    .transform(new RoundedTransformation(10, 0))
                    .resize(160, 200)
                    .placeholder(StyleUtility.getPlaceholder())
                    .centerCrop()
                    .into(h.thumbnail);
        } catch (Exception e) {
            // An empty image path: the placeholder replaces the recycled row's image.
            Picasso.with(mContext).cancelRequest(h.thumbnail);
            h.thumbnail.setImageResource(StyleUtility.getPlaceholder());
        }

        // The 味 suffix is appended to whatever taste text the entity holds.
        h.taste.setText(entity.getTaste() + "味");
        h.bucketName.setText(entity.getBucketName());

    }

    @Override
    public int getItemCount() {
        return mPopcornList == null ? 0 : mPopcornList.size();
    }

    /**
     * Removes and notifies at the same index; applyAndAnimateRemovals relies on this to report
     * each removal.
     */
    public PopcornEntity removeItem(int position) {
        final PopcornEntity model = mPopcornList.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    /**
     * Called by applyAndAnimateAdditions with an index taken from the new list.
     */
    public void addItem(int position, PopcornEntity model) {
        mPopcornList.add(position, model);
        notifyItemInserted(position);
    }

    /**
     * Removing first shifts later items down, so toPosition indexes the shortened list, as
     * notifyItemMoved expects.
     */
    public void moveItem(int fromPosition, int toPosition) {
        final PopcornEntity model = mPopcornList.remove(fromPosition);
        mPopcornList.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * The order matters: removals leave only entries also in models, additions insert the missing
     * ones at their new index, and moves reorder the rest. For example, going from [A, B, C] to
     * [C, A, D] removes B to give [A, C], adds D at 2 to give [A, C, D], then moves A from 0 to 1
     * to give [C, A, D].
     */
    public void animateTo(List<PopcornEntity> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(List<PopcornEntity> newModels) {
        // Walks backwards, so removing index i does not shift entries still to be checked.
        for (int i = mPopcornList.size() - 1; i >= 0; i--) {
            final PopcornEntity model = mPopcornList.get(i);
            // contains, and indexOf below, compare entries through PopcornEntity's equals.
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<PopcornEntity> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final PopcornEntity model = newModels.get(i);
            if (!mPopcornList.contains(model)) {
                // Inserts at the entry's index in the new list, so later entries in the loop land
                // after it.
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<PopcornEntity> newModels) {
        // Walks from the end and looks up each entry's index again after every move, since earlier
        // moves shift positions.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final PopcornEntity model = newModels.get(toPosition);
            final int fromPosition = mPopcornList.indexOf(model);
            // Entries already in place, or not found, are left where they are.
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }
}
