/*
 * Shows attraction wait times in a RecyclerView, with native ad rows mixed into the list. The
 * constructor flattens theme entries into one WaiTime list through
 * WaiTime.convertThemeToAttraction and sets up the ad binder and client. After that, each entry's
 * isAd flag picks the row type. onCreateViewHolder inflates the layout for that type, and
 * onBindViewHolder either fills an attraction row or asks the ad client to load into the ad
 * holder. Taps and long presses on attraction rows go to the listener with the row's current
 * position. removeItem, addItem and moveItem change the list and then send the matching notify
 * call so the view can animate.
 */
package jp.nt.xarmy.view.adapter.content;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

import jp.nt.xarmy.R;
import jp.nt.xarmy.entity.attraction.WaiTime;
import jp.nt.xarmy.entity.attraction.WaiTimeThemeEntity;
import jp.nt.xarmy.utility.StyleUtility;
import jp.nt.xarmy.view.RoundedTransformation;
import jp.wasabeef.picasso.transformations.GrayscaleTransformation;

import net.nend.android.NendAdNative;
import net.nend.android.NendAdNativeClient;
import net.nend.android.NendAdNativeViewBinder;

/**
 * RecyclerViewでアトラクションのリストを処理するアダプタ
 */
public class AttractionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; all three must agree on them.
     */
    public static final int TYPE_CONTENT = 0;
    public static final int TYPE_AD = 1;
    /**
     * Flat list behind every position; it stays null when the constructor gets a null theme list,
     * and getItemCount then reports zero rows.
     */
    ArrayList<WaiTime> mAttractionList;
    /**
     * Receives row taps and long presses; it is called without a null check.
     */
    private RecyclerViewClickListener mListener;
    private final Context mContext;
    /**
     * Set in setNendAd before the binder and client, and used only to inflate ad rows.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Maps the ad layout's view IDs for the ad library; the client below loads an ad into a holder
     * made by this binder.
     */
    private NendAdNativeViewBinder mBinder;
    private NendAdNativeClient mClient;

    /**
     * Each callback gets the tapped view and the adapter position at the moment of the tap.
     */
    public interface RecyclerViewClickListener {
        void onItemClick(View v, int position);

        void onItemLongClick(View v, int position);
    }

    /**
     * Only a non-null themeList fills mAttractionList and prepares the ad client. With a null
     * themeList the list stays unset and the adapter is empty.
     */
    public AttractionAdapter(Context context, ArrayList<WaiTimeThemeEntity> themeList, RecyclerViewClickListener listener) {
        mListener = listener;
        mContext = context;

        if (themeList != null) {
            mAttractionList = WaiTime.convertThemeToAttraction(themeList);
            setNendAd(context);
        }
    }

    /**
     * Any Exception is swallowed here, as is a NoClassDefFoundError if the ad library classes are
     * absent at runtime. Either leaves mBinder and mClient unset, and TYPE_AD rows then stay
     * empty.
     */
    private void setNendAd(Context context) {
        try {
            mLayoutInflater = LayoutInflater.from(context);
            // These IDs must exist in item_attraction_native_ad2, the layout that
            // onCreateViewHolder inflates for ad rows.
            mBinder = new NendAdNativeViewBinder.Builder()
                    .adImageId(R.id.ad_image)
                    .titleId(R.id.ad_title)
                    .logoImageId(R.id.logo_image)
                    .contentId(R.id.ad_content)
                    .prId(R.id.ad_pr, NendAdNative.AdvertisingExplicitly.PR)
                    .build();
            // nend広告のスポットIDとAPIキー
            mClient = new NendAdNativeClient(context, 0, "YOUR_NEND_API_KEY");
        } catch (Exception | NoClassDefFoundError e) {
        }
    }

    /**
     * Caches the attraction row's child views, so binding a recycled row does not repeat the
     * findViewById lookups.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public final TextView attractionName;
        public final ImageView thumbnail;
        public final TextView runningTime;
        public final TextView fastPassTime;
        public final ImageView fastPassImage;
        public final TextView waitTime;
        public final TextView waitTimeMin;
        public final TextView status;
        public final LinearLayout fastPassLayout;
        public final LinearLayout info_bg;

        public SimpleViewHolder(View view) {
            super(view);
            attractionName = (TextView) view.findViewById(R.id.attraction_name);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            runningTime = (TextView) view.findViewById(R.id.run_time);
            fastPassTime = (TextView) view.findViewById(R.id.fast_pass_time);
            fastPassImage = (ImageView) view.findViewById(R.id.fast_pass_image);
            waitTime = (TextView) view.findViewById(R.id.wait_time);
            waitTimeMin = (TextView) view.findViewById(R.id.waittime_min);
            fastPassLayout = (LinearLayout) view.findViewById(R.id.fast_pass_layout);
            info_bg = (LinearLayout) view.findViewById(R.id.info_bg);
            status = (TextView) view.findViewById(R.id.status);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_CONTENT:
                // attachToRoot is false because RecyclerView attaches item views itself.
                final View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attraction2, parent, false);
                viewHolder = new SimpleViewHolder(mView);
                // The holder is captured rather than a position, so a tap reports where the row
                // sits when tapped, which changes as holders are recycled and items move.
                final RecyclerView.ViewHolder finalViewHolder = viewHolder;
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onItemClick(v, finalViewHolder.getPosition());
                    }

                });
                mView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mListener.onItemLongClick(v, finalViewHolder.getPosition());
                        // Returning true consumes the long press, so the plain click listener does
                        // not also fire.
                        return true;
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the entry's type, not on the holder class; the cast below holds because
        // onCreateViewHolder built a SimpleViewHolder for TYPE_CONTENT.
        switch (getItemViewType(position)) {
            case TYPE_CONTENT:
                setAttractionHolder((SimpleViewHolder) holder, position);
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
        return mAttractionList.get(position).isAd() ? TYPE_AD : TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        return mAttractionList == null ? 0 : mAttractionList.size();
    }

    /**
     * Removes and notifies at the same index; the returned entry can be passed back to addItem to
     * restore it.
     */
    public WaiTime removeItem(int position) {
        final WaiTime model = mAttractionList.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    /**
     * position may equal the list size to append; a larger index makes ArrayList.add throw
     * IndexOutOfBoundsException before any notify.
     */
    public void addItem(int position, WaiTime model) {
        mAttractionList.add(position, model);
        notifyItemInserted(position);
    }

    /**
     * Removing first shifts later items down, so toPosition indexes the shortened list: moving 0
     * to 2 in [A, B, C] gives [B, C], then [B, C, A], which matches notifyItemMoved(0, 2).
     */
    public void moveItem(int fromPosition, int toPosition) {
        final WaiTime model = mAttractionList.remove(fromPosition);
        mAttractionList.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    private void setAttractionHolder(SimpleViewHolder h, final int position) {
        WaiTime waiTimeEntity = mAttractionList.get(position);

        h.attractionName.setText(waiTimeEntity.getAttractionName());
        h.attractionName.setSelected(true);
        // An empty visual list makes nextInt(0) throw; the catch then shows the placeholder and
        // sets the status text as below.
        try {
            // A new random index is drawn on every bind, so the same attraction can show a
            // different visual each time it is rebound; with three visuals, nextInt(3) yields 0, 1
            // or 2.
            int visualIndex = new Random().nextInt(waiTimeEntity.getVisual().size());
            // Only the exact status 運営中 gets a color thumbnail and empty status text; any other
            // status is drawn in grayscale before rounding, and the status text is shown.
            if ("運営中".equals(waiTimeEntity.getStatus())) {
                Picasso.with(mContext)
                        .load(waiTimeEntity.getVisual().get(visualIndex))
                        .transform(new RoundedTransformation(10, 0))
                        .resize(160, 220)
                        .centerCrop()
                        .placeholder(StyleUtility.getPlaceholder())
                        .into(h.thumbnail);
                h.status.setText("");
            } else {
                Picasso.with(mContext)
                        .load(waiTimeEntity.getVisual().get(visualIndex))
                        .transform(new GrayscaleTransformation())
                        .transform(new RoundedTransformation(10, 0))
                        .resize(160, 220)
                        .centerCrop()
                        .placeholder(StyleUtility.getPlaceholder())
                        .into(h.thumbnail);
                h.status.setText(waiTimeEntity.getStatus());
            }
        } catch (Exception e) {
            // Cancelling first stops an earlier load for this recycled view from later overwriting
            // the placeholder.
            Picasso.with(mContext).cancelRequest(h.thumbnail);
            h.thumbnail.setImageResource(StyleUtility.getPlaceholder());
            h.status.setText("運営中".equals(waiTimeEntity.getStatus()) ? "" : waiTimeEntity.getStatus());
        }

        // The text "null" stands for no value here; any other value is shown after the 所要時間
        // prefix.
        if (!"null".equals(waiTimeEntity.getRunningTime())) {
            h.runningTime.setText("所要時間 " + waiTimeEntity.getRunningTime());
        } else {
            h.runningTime.setText("");
        }
        // Three known fast-pass values show the layout and "null" hides it; a value matching none
        // of the four leaves the layout's visibility and text as this recycled view last had them.
        if ("発券中".equals(waiTimeEntity.getFastPass())) {
            h.fastPassLayout.setVisibility(View.VISIBLE);
            // Only this state appends the fast-pass time, separated by a space.
            h.fastPassTime.setText(waiTimeEntity.getFastPass() + " " + waiTimeEntity.getFastPassTime());
        } else if ("null".equals(waiTimeEntity.getFastPass())) {
            h.fastPassLayout.setVisibility(View.GONE);
        } else if ("本日発券なし".equals(waiTimeEntity.getFastPass())) {
            h.fastPassLayout.setVisibility(View.VISIBLE);
            h.fastPassTime.setText(waiTimeEntity.getFastPass());
        } else if ("発券終了".equals(waiTimeEntity.getFastPass())) {
            h.fastPassLayout.setVisibility(View.VISIBLE);
            h.fastPassTime.setText(waiTimeEntity.getFastPass());

        }

        // Numeric wait times are colored by range: 0–20 vacant, 21–40 theme_tds, 41–120 nomal,
        // above 120 congestion; for example, "35" is colored theme_tds and shown as 35 with the 分
        // unit.
        if ("null".equals(waiTimeEntity.getWaitTime())) {
            h.waitTime.setText("");
            h.waitTimeMin.setText("");
        } else {
            try {
                Integer wt = Integer.valueOf(waiTimeEntity.getWaitTime());
                if (wt >= 0 && wt <= 20) {
                    h.waitTime.setTextColor(ContextCompat.getColor(mContext, R.color.vacant));
                } else if (wt >= 21 && wt <= 40) {
                    h.waitTime.setTextColor(ContextCompat.getColor(mContext, R.color.theme_tds));
                } else if (wt >= 41 && wt <= 120) {
                    h.waitTime.setTextColor(ContextCompat.getColor(mContext, R.color.nomal));
                } else if (wt > 120) {
                    h.waitTime.setTextColor(ContextCompat.getColor(mContext, R.color.congestion));
                }
            } catch (NumberFormatException e) {
            }
            // The text is set even when parsing failed or the value was negative; in those cases
            // the color from an earlier bind of this view remains.
            h.waitTime.setText(waiTimeEntity.getWaitTime());
            h.waitTimeMin.setText("分");
        }

    }


}
