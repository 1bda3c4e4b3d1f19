/*
 * Feeds a RecyclerView a list of shop entities converted from the theme list. An entity whose
 * isAd() is true becomes a native ad row, and any other becomes a shop row with name, rounded
 * thumbnail and goods tags. getItemViewType chooses the row kind from the entity at a position,
 * onCreateViewHolder inflates the ad layout through the Nend binder or the shop layout into a
 * SimpleViewHolder, and onBindViewHolder loads an ad or fills the shop row. Taps on a row or its
 * tags go to the listener with the holder's position read at tap time. The add, remove and move
 * methods keep the list and the view's notifications in step, and animateTo runs them in removal,
 * addition, move order to reach a new list.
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
import jp.nt.xarmy.entity.shop.ShopEntity;
import jp.nt.xarmy.entity.shop.ShopThemeEntity;
import jp.nt.xarmy.utility.StyleUtility;
import jp.nt.xarmy.view.RoundedTransformation;

import net.nend.android.NendAdNative;
import net.nend.android.NendAdNativeClient;
import net.nend.android.NendAdNativeViewBinder;

/**
 * ショップリストアダプター
 */
public class ShopAdapter extends RecyclerView.Adapter {

    /**
     * Finds the row's views once at creation so each bind only sets values on these references.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final ImageView thumbnail;
        public final TextView reserveStatus;
        public final TagContainerLayout tagGroup;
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
     * Returned by getItemViewType and switched on in both onCreateViewHolder and onBindViewHolder,
     * which must agree for the holder cast to hold.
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
     * Set only for a non-null theme list whose ad setup did not throw; else ad rows stay empty.
     */
    private NendAdNativeViewBinder mBinder;
    /**
     * Shared by all ad rows to load an ad at bind time; onBindViewHolder skips the load while it
     * is null.
     */
    private NendAdNativeClient mClient;
    /**
     * Every RecyclerView position indexes into this list; it is null only after a null theme list.
     */
    ArrayList<ShopEntity> mShopList;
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
    public ShopAdapter(final Context context, ArrayList<ShopThemeEntity> themeList,
                             final RecyclerViewClickListener listener) {
        mListener = listener;
        mContext = context;
        // With a null theme list the list stays unset and the adapter is empty.
        if (themeList != null) {
            // The rest of the adapter works only on this converted list.
            mShopList = ShopEntity.convertThemeToAttraction(themeList);

            // An exception in ad setup is swallowed so shop rows still work; ad rows then fall
            // back through the null checks on the binder and client.
            try {
                // Nend
                mLayoutInflater = LayoutInflater.from(context);
                mBinder = new NendAdNativeViewBinder.Builder()
                        .adImageId(R.id.ad_image)
                        .titleId(R.id.ad_title)
                        .contentId(R.id.ad_content)
                        .prId(R.id.ad_pr, NendAdNative.AdvertisingExplicitly.PR)
                        .build();
                mClient = new NendAdNativeClient(context, 599478, "NEND_API_KEY_PLACEHOLDER");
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
                // Shop rows inflate from the parent's context; ad rows use the inflater made in
                // the constructor.
                mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop, parent, false);
                viewHolder = new SimpleViewHolder(mView);
                // Final copy so the anonymous listener can capture the holder.
                final RecyclerView.ViewHolder finalViewHolder = viewHolder;
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The holder's position is read when the tap happens, so it stays right
                        // after moves and recycling.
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
        // Recomputes the type from the position, matching the holder kind created for that row.
        switch (getItemViewType(position)) {
            case TYPE_AD:
                if (mClient != null) {
                    mClient.loadAd(holder, position);
                }
                break;
            case TYPE_CONTENT:
                // Safe cast because TYPE_CONTENT holders are always created as SimpleViewHolder.
                setShopHolder((SimpleViewHolder) holder, position);
                break;
            default:
                break;

        }
    }

    @Override
    public int getItemViewType(final int position) {
        // Only called for positions below getItemCount, so the list is non-null here; an entity
        // whose isAd() is true maps to TYPE_AD, any other to TYPE_CONTENT.
        return mShopList.get(position).isAd() ? TYPE_AD : TYPE_CONTENT;
    }

    /**
     * ホルダーを作成します。
     *
     * @param h     ホルダー
     * @param position 位置
     */
    private void setShopHolder(final SimpleViewHolder h, final int position) {
       ShopEntity entity = mShopList.get(position);
        // ショップ名
        h.name.setText(entity.getName());

        // A failure while starting the image load is caught, so the tags below still get bound.
        // centerCrop needs the resize target set before it.
        try {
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

        // Clears tags left from the holder's previous row before this entity's goods tags are set.
        h.tagGroup.removeAllTags();
        h.tagGroup.setTags(entity.getGoodsTags().toArray(new String[0]));
        // Re-attached on every bind so tag taps act like a tap on the row.
        h.tagGroup.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // Passes the name view as the clicked view and reads the holder's position at tap
                // time.
                mListener.onItemClick(h.name, h.getPosition());
            }
            @Override
            public void onTagLongClick(int position, String text) {
            }
        });

    }

    /**
     * アダプタのサイズを取得します。
     *
     * @return アダプタのサイズ
     */
    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no bind or type lookup ever runs against it.
        return mShopList == null ? 0 : mShopList.size();
    }

    /**
     * アイテムを削除します。
     *
     * @param position 削除する位置
     * @return モデル
     */
    public ShopEntity removeItem(final int position) {
        // Changes the list before notifying so the view sees the new size; returns the removed
        // entity.
        final ShopEntity model = mShopList.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    /**
     * アイテムを挿入します。
     *
     * @param model    モデル
     * @param position 位置
     */
    public void addItem(final int position, final ShopEntity model) {
        // Inserts and shifts later entries down before notifying; position may be at most the
        // current size.
        mShopList.add(position, model);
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
        // [A, B, C] with move(2, 0) gives [A, B] and then [C, A, B].
        final ShopEntity model = mShopList.remove(fromPosition);
        mShopList.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * アニメーション効果をつけて移動します。
     *
     * @param models 対象のモデル
     */
    public void animateTo(final List<ShopEntity> models) {
        // Removals, then additions, then moves. E.g. current [A, B] and new [B, C, A]: nothing is
        // removed, C is added at 1 giving [A, C, B], moving A from 0 to 2 gives [C, B, A], and
        // moving C from 0 to 1 gives [B, C, A]. Membership uses the entity's equals.
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    /**
     * アニメーション効果付きで削除します。
     *
     * @param newModels 対象のモデル
     */
    private void applyAndAnimateRemovals(final List<ShopEntity> newModels) {
        // Going from the end keeps every index not yet visited valid after a removal.
        for (int i = mShopList.size() - 1; i >= 0; i--) {
            final ShopEntity model = mShopList.get(i);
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
    private void applyAndAnimateAdditions(final List<ShopEntity> newModels) {
        // Missing entities go in at their index in the new list, building it from the front.
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final ShopEntity model = newModels.get(i);
            if (!mShopList.contains(model)) {
                addItem(i, model);
            }
        }
    }

    /**
     * アニメーション効果付きで移動します。
     *
     * @param newModels 対象のモデル
     */
    private void applyAndAnimateMovedItems(final List<ShopEntity> newModels) {
        // From the end of the new list, each entity found elsewhere is moved to its target index.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final ShopEntity model = newModels.get(toPosition);
            final int fromPosition = mShopList.indexOf(model);
            // Skips entities already in place, so only real moves are notified.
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
         * position is the holder's position at tap time; view is the row, or the name view for a
         * tag tap.
         */
        public void onItemClick(final View view, final int position);
    }

}
