/*
 * Feeds a RecyclerView a list of restaurant entities converted from the theme list, with two kinds
 * of row. An entity whose isAd() is true becomes a native ad row, and any other entity becomes a
 * restaurant row showing its name, rounded thumbnail, category tags and a reservation marker.
 * getItemViewType picks the kind for each position, and onCreateViewHolder inflates the matching
 * layout. onBindViewHolder then either hands the holder to the shared Nend client or fills a
 * SimpleViewHolder. Row and tag taps report the holder's position at tap time to the listener
 * given at construction, while removeItem, addItem and moveItem keep the list and the view's
 * notifications in step, and animateTo chains them to reach a new list.
 */
package jp.nt.xarmy.view.adapter.content;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import jp.nt.xarmy.R;
import jp.nt.xarmy.entity.restaurant.RestaurantEntity;
import jp.nt.xarmy.entity.restaurant.RestaurantThemeEntity;
import jp.nt.xarmy.utility.StyleUtility;
import jp.nt.xarmy.view.RoundedTransformation;

import net.nend.android.NendAdNative;
import net.nend.android.NendAdNativeClient;
import net.nend.android.NendAdNativeViewBinder;

/**
 * レストランリストアダプター
 */
public class RestaurantAdapter extends RecyclerView.Adapter {

    /**
     * Looks up the row's views once when the holder is created, so each bind only sets values on
     * these references.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final ImageView thumbnail;
        public final TextView reserveStatus;
        public final TagContainerLayout tagGroup;
        /**
         * Container of the reservation marker, made visible or gone in setRestaurantHolder from
         * the entity's reservation URL.
         */
        public final LinearLayout reserveBack;

        public SimpleViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.shop_name);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            reserveStatus = (TextView) view.findViewById(R.id.reserve_status);
            tagGroup = (TagContainerLayout) view.findViewById(R.id.tag_group);
            reserveBack = (LinearLayout) view.findViewById(R.id.reserve_status_back);
        }
    }

    /**
     * Values returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; they must agree, or a holder gets cast to the wrong type.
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
     * Built once and shared by every ad row to create its holder; null when ad setup threw.
     */
    private NendAdNativeViewBinder mBinder;
    /**
     * Shared by every ad row to load an ad into the holder at bind time; while it is null, ad rows
     * stay empty.
     */
    private NendAdNativeClient mClient;
    /**
     * Every position the RecyclerView passes indexes into this list; it is null only when the
     * constructor got a null theme list.
     */
    ArrayList<RestaurantEntity> mRestaurantList;
    /**
     * Receives taps on rows and on tags.
     */
    RecyclerViewClickListener mListener;
    /**
     * Used by Picasso to load thumbnails.
     */
    private final Context mContext;

    /**
     * コンストラクタ
     *
     * @param context  context
     * @param themeList テーマリスト
     */
    public RestaurantAdapter(final Context context, ArrayList<RestaurantThemeEntity> themeList,
                             final RecyclerViewClickListener listener) {
        mListener = listener;
        mContext = context;
        // With a null theme list nothing below runs, so the list stays unset and the adapter is
        // empty.
        if (themeList != null) {
            // From here on the adapter reads only this converted list, never the theme list.
            mRestaurantList = RestaurantEntity.convertThemeToAttraction(themeList);

            // An exception during ad setup is dropped so restaurant rows still work; a binder or
            // client left null is handled by the null checks in onCreateViewHolder and
            // onBindViewHolder.
            try {
                // Nend
                mLayoutInflater = LayoutInflater.from(context);
                mBinder = new NendAdNativeViewBinder.Builder()
                        .adImageId(R.id.ad_image)
                        .titleId(R.id.ad_title)
                        .contentId(R.id.ad_content)
                        .prId(R.id.ad_pr, NendAdNative.AdvertisingExplicitly.PR)
                        .build();
                mClient = new NendAdNativeClient(context, 587277, "NEND_API_KEY_PLACEHOLDER");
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
                // Content rows inflate from the parent's context, while ad rows use the inflater
                // built from the constructor's context.
                mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_restaurant, parent, false);
                viewHolder = new SimpleViewHolder(mView);
                // A final copy lets the anonymous click listener capture the holder.
                final RecyclerView.ViewHolder finalViewHolder = viewHolder;
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read from the holder when the tap happens, not fixed at
                        // creation, so after moves or recycling the listener gets the row the
                        // holder shows at that moment.
                        mListener.onItemClick(v, finalViewHolder.getPosition());
                    }
                });
                break;

            default:
                break;

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The type is worked out again from the position, so it matches the kind of holder
        // onCreateViewHolder made for that row.
        switch (getItemViewType(position)) {
            case TYPE_AD:
                if (mClient != null) {
                    mClient.loadAd(holder, position);
                }
                break;
            case TYPE_CONTENT:
                // The cast holds because TYPE_CONTENT holders are always created as
                // SimpleViewHolder.
                setRestaurantHolder((SimpleViewHolder) holder, position);
                break;
            default:
                break;

        }
    }

    @Override
    public int getItemViewType(final int position) {
        // Called only for positions below getItemCount, so the list is non-null here; e.g.
        // entities [restaurant, ad, restaurant] give TYPE_AD at position 1 and TYPE_CONTENT at 0
        // and 2.
        return mRestaurantList.get(position).isAd() ? TYPE_AD : TYPE_CONTENT;
    }

    /**
     * ホルダーを作成します。
     *
     * @param h     ホルダー
     * @param position 位置
     */
    private void setRestaurantHolder(final SimpleViewHolder h, final int position) {
        RestaurantEntity entity = mRestaurantList.get(position);
        // ショップ名
        h.name.setText(entity.getName());

        // A failure while starting the image load is caught, so the tags and reservation state
        // below still get bound. Picasso's centerCrop needs the resize target set first.
        try {
            Picasso.with(mContext)
                    .load(entity.getFoodThumbImageUrl())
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

        // A recycled holder still carries the previous row's tags, so they are cleared before this
        // entity's menu categories are set.
        h.tagGroup.removeAllTags();
        h.tagGroup.setTags(entity.getMenuCategories().toArray(new String[0]));
        // A new listener is attached on each bind so a tap on any tag acts like a tap on the row.
        h.tagGroup.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // The name view is passed as the clicked view, and the position is read from the
                // holder at tap time rather than taken from the bind call.
                mListener.onItemClick(h.name, h.getPosition());
            }
            @Override
            public void onTagLongClick(int position, String text) {
            }
        });
        // 予約ステータス
        if ("".equals(entity.getReservationUrl())) {
            // Only an empty string hides the marker; a null URL fails the equals check and takes
            // the visible branch.
            h.reserveBack.setVisibility(View.GONE);
        }else {
            h.reserveBack.setVisibility(View.VISIBLE);
        }

    }

    /**
     * アダプタのサイズを取得します。
     *
     * @return アダプタのサイズ
     */
    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView calls no other callback against it.
        return mRestaurantList == null ? 0 : mRestaurantList.size();
    }

    /**
     * アイテムを削除します。
     *
     * @param position 削除する位置
     * @return モデル
     */
    public RestaurantEntity removeItem(final int position) {
        // The list changes before the notification so the RecyclerView sees the new size when it
        // reacts; the removed entity goes back to the caller.
        final RestaurantEntity model = mRestaurantList.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    /**
     * アイテムを挿入します。
     *
     * @param model    モデル
     * @param position 位置
     */
    public void addItem(final int position, final RestaurantEntity model) {
        // Inserts before notifying, shifting later entries one place down; position may be at most
        // the current size.
        mRestaurantList.add(position, model);
        notifyItemInserted(position);
    }

    /**
     * アイテムを移動します。
     *
     * @param fromPosition 移動元
     * @param toPosition   移動先
     */
    public void moveItem(final int fromPosition, final int toPosition) {
        // Removing first and then inserting at toPosition in the shortened list matches what
        // notifyItemMoved expects; e.g. [A, B, C] with move(0, 2) gives [B, C] and then [B, C, A].
        final RestaurantEntity model = mRestaurantList.remove(fromPosition);
        mRestaurantList.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * アニメーション効果をつけて移動します。
     *
     * @param models 対象のモデル
     */
    public void animateTo(final List<RestaurantEntity> models) {
        // The order matters: removals leave only kept entities, additions insert new ones at their
        // target index, and moves then fix the order. E.g. current [A, B, C] and new [C, A, D]: B
        // is removed giving [A, C], D is added at 2 giving [A, C, D], and moving A from 0 to 1
        // gives [C, A, D]. Membership checks use the entity's equals.
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    /**
     * アニメーション効果付きで削除します。
     *
     * @param newModels 対象のモデル
     */
    private void applyAndAnimateRemovals(final List<RestaurantEntity> newModels) {
        // Walking from the end means removing index i never shifts an index not yet visited.
        for (int i = mRestaurantList.size() - 1; i >= 0; i--) {
            final RestaurantEntity model = mRestaurantList.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    /**
     * アニメーション効果付きで追加します。
     *
     * @param newModels 対象のモデル
     */
    private void applyAndAnimateAdditions(final List<RestaurantEntity> newModels) {
        // Each missing entity is inserted at its index in the new list, filling the list from the
        // front in target order.
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final RestaurantEntity model = newModels.get(i);
            if (!mRestaurantList.contains(model)) {
                addItem(i, model);
            }
        }
    }

    /**
     * アニメーション効果付きで移動します。
     *
     * @param newModels 対象のモデル
     */
    private void applyAndAnimateMovedItems(final List<RestaurantEntity> newModels) {
        // Walking the new list from the end, each entity found at another index is moved to its
        // target index.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final RestaurantEntity model = newModels.get(toPosition);
            final int fromPosition = mRestaurantList.indexOf(model);
            // Entities already at their target index are left alone, so no notification is sent
            // for them.
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    /**
     * リスナー定義
     */
    public interface RecyclerViewClickListener {
        /**
         * position is the holder's position at tap time; view is the tapped row, or the name view
         * when a tag was tapped.
         */
        public void onItemClick(final View view, final int position);
    }

}
