/*
 * Feeds a RecyclerView a list of show entities converted from the theme list, mixing native ad
 * rows, for entities whose isAd() is true, with show rows. getItemViewType picks the row kind per
 * position, onCreateViewHolder inflates the ad layout through the Nend binder or a show layout
 * into a ShowViewHolder, and onBindViewHolder loads an ad or fills the show row. A show row gets
 * its name, optional extra info, a type label chosen from the type list, tags taken from the
 * schedule or, when reading the schedule fails, from the important list, and a rounded thumbnail
 * from the first image. Row and tag taps report only the holder's position at tap time.
 */
package jp.nt.xarmy.view.adapter.content;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.nt.xarmy.R;
import jp.nt.xarmy.entity.show.ShowEntity;
import jp.nt.xarmy.entity.show.ShowThemeEntity;
import jp.nt.xarmy.utility.LogUtility;
import jp.nt.xarmy.utility.StyleUtility;
import jp.nt.xarmy.view.RoundedTransformation;

import net.nend.android.NendAdNative;
import net.nend.android.NendAdNativeClient;
import net.nend.android.NendAdNativeViewBinder;

/**
 * ショーリストアダプター
 */
public class ShowAdapter extends RecyclerView.Adapter {

    /**
     * Returned by getItemViewType and switched on in onCreateViewHolder and onBindViewHolder; they
     * must agree for the ShowViewHolder cast to hold.
     */
    public static final int TYPE_CONTENT = 0;
    public static final int TYPE_AD = 1;

    /// ---------------------------------------------
    ///
    /// Members
    ///
    /// ---------------------------------------------
    private LayoutInflater mLayoutInflater;
    /**
     * Shared by all ad rows to build their holders; null if ad setup threw.
     */
    private NendAdNativeViewBinder mBinder;
    /**
     * Shared by all ad rows to load an ad at bind time; a null client leaves ad rows empty.
     */
    private NendAdNativeClient mClient;
    /**
     * Every RecyclerView position indexes into this list; it is null only after a null theme list.
     */
    ArrayList<ShowEntity> mShowList;
    /**
     * Receives the position of tapped rows and tags.
     */
    RecyclerViewClickListener mListener;
    /**
     * Used by Picasso and to resolve the type label colours.
     */
    private final Context mContext;

    /**
     * コンストラクタ
     *
     * @param context     context
     * @param themeList   テーマリスト
     * @param listener    リスナー
     */
    public ShowAdapter(final Context context, ArrayList<ShowThemeEntity> themeList,
                       final RecyclerViewClickListener listener) {
        mListener = listener;
        mContext = context;
        // With a null theme list the show list stays unset and the adapter is empty.
        if (themeList != null) {
            // The rest of the adapter reads only this converted list.
            mShowList = ShowEntity.convertThemeToAttraction(themeList);
            // An exception in ad setup is swallowed so show rows still work; the null checks on
            // the binder and client cover the ad rows.
            try {
                // Nend
                mLayoutInflater = LayoutInflater.from(context);
                mBinder = new NendAdNativeViewBinder.Builder()
                        .adImageId(R.id.ad_image)
                        .titleId(R.id.ad_title)
                        .contentId(R.id.ad_content)
                        .prId(R.id.ad_pr, NendAdNative.AdvertisingExplicitly.PR)
                        .build();
                mClient = new NendAdNativeClient(context, 587283, "NEND_API_KEY_PLACEHOLDER");
            } catch (Exception e) {
                // nop
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View mView;
        switch (viewType) {
            case TYPE_AD:
                mView = mLayoutInflater.inflate(R.layout.item_attraction_native_ad2, parent, false);
                // Without a binder (the ad setup failed) the ad row is a plain, empty holder.
                viewHolder = mBinder != null ? mBinder.createRecyclerViewHolder(mView)
                        : new RecyclerView.ViewHolder(mView) { };
                break;
            case TYPE_CONTENT:
                // Show rows inflate from the parent's context; ad rows use the constructor's
                // inflater.
                mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_show2, parent, false);
                viewHolder = new ShowViewHolder(mView);
                // Final copy so the anonymous listener can capture the holder.
                final RecyclerView.ViewHolder finalViewHolder = viewHolder;
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the holder's position at tap time, so it follows the row after
                        // moves and recycling.
                        mListener.onItemClick(finalViewHolder.getPosition());
                    }
                });
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(final int position) {
        // Only called below getItemCount, so the list is non-null here; isAd() decides between
        // TYPE_AD and TYPE_CONTENT.
        return mShowList.get(position).isAd() ? TYPE_AD : TYPE_CONTENT;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Recomputes the type from the position, matching the holder kind created for that row.
        switch (getItemViewType(position)) {
            case TYPE_AD:
                if (mClient != null) {
                    mClient.loadAd(holder, position);
                }
                break;
            case TYPE_CONTENT:
                // Safe cast because TYPE_CONTENT holders are always created as ShowViewHolder.
                setShowHolder((ShowViewHolder) holder, position);
                break;
            default:
                break;
        }
    }

    /**
     * ホルダーを作成します。
     *
     * @param h     ホルダー
     * @param position 位置
     */
    private void setShowHolder(final ShowViewHolder h, final int position) {
        // Every field is set on every bind because holders are recycled.
        ShowEntity showEntity = mShowList.get(position);
        // ショー名
        h.showName.setText(showEntity.getShowName());

        // An empty extra-info string hides the view; any other text is set and the view made
        // visible again, since the holder may have hidden it for another row.
        if (showEntity.getExtraInfo().isEmpty()) {
            h.extraInfo.setVisibility(View.GONE);
        }else {
            h.extraInfo.setText(showEntity.getExtraInfo());
            h.extraInfo.setVisibility(View.VISIBLE);
        }
        ArrayList<String> type = showEntity.getType();
        // The first entry equal to either label sets the text and colour and ends the loop. Without
        // one, as with an empty type list, the label stays hidden.
        h.updateTime.setText("");
        // Blank and hidden is the default state, which the loop below overrides only on a match.
        h.updateTime.setVisibility(View.GONE);
        for (String t : type) {
            if ("ステージショー".equals(t)) {
                h.updateTime.setText("ステージショー");
                h.updateTime.setTextColor(ContextCompat.getColor(mContext, R.color.theme_tdl));
                h.updateTime.setVisibility(View.VISIBLE);
                break;
            }else if ("パレード".equals(t)) {
                h.updateTime.setText("パレード");
                h.updateTime.setTextColor(ContextCompat.getColor(mContext, R.color.theme_tds));
                h.updateTime.setVisibility(View.VISIBLE);
                break;
            }else {
                h.updateTime.setText("");
                h.updateTime.setVisibility(View.GONE);
            }
        }
        // Re-attached on each bind so tag taps act like a tap on the row.
        h.tagGroup.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // Reads the holder's position at tap time, not the bind position.
                mListener.onItemClick(h.getPosition());
            }
            @Override
            public void onTagLongClick(int position, String text) {
            }
        });

        // An empty schedule list makes times[0] throw, which leads to the catch below rather than
        // to an empty tag list.
        try {
            if (showEntity.getSchedule() != null) {
                String[] times = showEntity.getSchedule().toArray(new String[0]);
                // Only the first schedule entry is checked: if it contains "予約", the whole
                // schedule is replaced by the single tag "事前予約制"; otherwise, e.g. a two-entry
                // schedule gives two tags.
                if (times[0].indexOf("予約") != -1) {
                    h.tagGroup.removeAllTags();
                    h.tagGroup.setTags("事前予約制");
                }else {
                    h.tagGroup.removeAllTags();
                    h.tagGroup.setTags(showEntity.getSchedule().toArray(new String[0]));
                }
            } else {
                // A null schedule clears the tags the holder already had.
                h.tagGroup.removeAllTags();
            }
        } catch (Exception e) {
            // Reached for an empty schedule or any other failure above: the tags are reset and,
            // when the important list has entries, those become the tags instead.
            h.tagGroup.removeAllTags();
            if (!showEntity.getImportant().isEmpty()) {
                h.tagGroup.setTags(showEntity.getImportant());
            }
        }

        try {
            // An empty image list makes get(0) throw. That and any other failure are caught, and
            // no load starts.
            Picasso.with(mContext)
                    .load(showEntity.getImage().get(0))
                    .transform(new RoundedTransformation(10, 0))
                    .resize(160, 220)
                    .placeholder(StyleUtility.getPlaceholder())
                    .centerCrop()
                    .into(h.thumbnail);
        } catch (Exception e) {
            // An empty image list or path: the placeholder replaces the recycled row's image.
            Picasso.with(mContext).cancelRequest(h.thumbnail);
            h.thumbnail.setImageResource(StyleUtility.getPlaceholder());
        }

        // Logs the entity's explain text on each bind; the text is not put into any view of the
        // row.
        LogUtility.debug(showEntity.getExplain());
    }

    /**
     * アダプタのサイズを取得します。
     *
     * @return アダプタのサイズ
     */
    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no bind or type lookup runs against it.
        return mShowList == null ? 0 : mShowList.size();
    }

    /**
     * アイテムを削除します。
     *
     * @param position 削除する位置
     * @return モデル
     */
    public ShowEntity removeItem(final int position) {
        // Changes the list before notifying so the view sees the new size; returns the removed
        // entity.
        final ShowEntity model = mShowList.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    /**
     * アイテムを挿入します。
     *
     * @param model    モデル
     * @param position 位置
     */
    public void addItem(final int position, final ShowEntity model) {
        // Inserts and shifts later entries down before notifying; position may be at most the
        // current size.
        mShowList.add(position, model);
        notifyItemInserted(position);
    }

    /**
     * アイテムを移動します。
     *
     * @param fromPosition 移動元
     * @param toPosition   移動先
     */
    public void moveItem(final int fromPosition, final int toPosition) {
        // Remove, then insert at toPosition in the shorter list, as notifyItemMoved expects; e.g.
        // [A, B, C] with move(0, 2) gives [B, C, A].
        final ShowEntity model = mShowList.remove(fromPosition);
        mShowList.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * リスナー定義
     */
    public interface RecyclerViewClickListener {
        /**
         * Gets only the holder's position at tap time, for both row and tag taps; no view is
         * passed.
         */
        public void onItemClick(final int position);
    }

    /**
     * ホルダー定義
     */
    public static class ShowViewHolder extends RecyclerView.ViewHolder {

        public final TextView showName;
        /**
         * Hidden when the entity's extra info is empty.
         */
        public final TextView extraInfo;
        /**
         * Holds the type label chosen in setShowHolder, not a time, and is hidden when no type
         * entry matches.
         */
        public final TextView updateTime;
        /**
         * Holds the schedule entries, the single reservation tag or the important entries,
         * depending on the schedule.
         */
        public final TagContainerLayout tagGroup;
        public final ImageView thumbnail;

        /**
         * Finds each row view once so every bind reuses these references.
         */
        public ShowViewHolder(final View view) {
            super(view);
            showName = (TextView) view.findViewById(R.id.attraction_name);
            extraInfo = (TextView) view.findViewById(R.id.extra_info);
            updateTime = (TextView) view.findViewById(R.id.updatetime);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            tagGroup = (TagContainerLayout) view.findViewById(R.id.tag_group);
        }
    }

}
