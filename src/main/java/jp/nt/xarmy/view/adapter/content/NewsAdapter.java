/*
 * Shows the news screen as a RecyclerView. Position 0 is an info row whose park hours, info and
 * parking text are fetched over the network each time it is bound. The other positions are news
 * items or native ad rows, chosen by each entry's isAd flag. onCreateViewHolder builds a holder
 * for each view type, and onBindViewHolder dispatches by holder class. It loads ads through the ad
 * client, fills news rows from the entity list, or starts DisneyXArmyConnect requests whose
 * callbacks write into the captured holder. A header holder, whose bind fetches visuals for a
 * VisualPager, can also be created, and taps on news rows go to HeaderClickListener with the
 * current position.
 */
package jp.nt.xarmy.view.adapter.content;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import jp.nt.xarmy.R;
import jp.nt.xarmy.connect.ConnectHelper;
import jp.nt.xarmy.connect.DisneyXArmyConnect;
import jp.nt.xarmy.entity.NewsEntity;
import jp.nt.xarmy.entity.ParkInfo;
import jp.nt.xarmy.entity.VisualEntity;
import jp.nt.xarmy.utility.DateUtility;
import jp.nt.xarmy.utility.StyleUtility;
import jp.nt.xarmy.utility.view.pager.VisualPager;
import jp.nt.xarmy.view.RoundedTransformation;

import net.nend.android.NendAdNative;
import net.nend.android.NendAdNativeClient;
import net.nend.android.NendAdNativeViewBinder;

import org.json.JSONObject;

/**
 * RecyclerViewでニュースのリストを処理するアダプタ
 */
public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list; getItemCount counts its element at index 0, but that position is the info row,
     * so the element's own fields are never bound.
     */
    ArrayList<NewsEntity> mNewsEntity;
    /**
     * Receives taps on news item rows; it is called without a null check.
     */
    private HeaderClickListener mHeaderClickListener;
    /**
     * getItemViewType returns TYPE_AD for ad entries, which get the ad layout's holder, and mClient
     * fills them during binding.
     */
    public static final int TYPE_AD = 3;
    /**
     * View-type codes shared by getItemViewType and onCreateViewHolder; an unknown code makes
     * onCreateViewHolder throw.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_INFO = 1;
    private static final int TYPE_ITEM = 2;
    private NendAdNativeViewBinder mBinder;
    private NendAdNativeClient mClient;
    /**
     * Set in setNendAd and used only to inflate ad rows.
     */
    private LayoutInflater mLayoutInflater;

    private final Context mContext;

    public interface HeaderClickListener {
        void onItemClick(View v, int position);
    }

    public NewsAdapter(Context context, ArrayList<NewsEntity> newsEntity, HeaderClickListener
            listener) {
        mContext = context;
        mHeaderClickListener = listener;

        // Only a non-null list is stored and triggers the ad setup.
        if (newsEntity != null) {
            mNewsEntity = newsEntity;
            setNendAd(context);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_ITEM) {
            // Inflated with the adapter's context rather than the parent's; attachToRoot is false
            // because RecyclerView adds the view itself.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_news_item, parent,
                    false);
            NewsItem vhItem = new NewsItem(view);
            holder = vhItem;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // vhItem is captured, so the position is read at tap time, after any
                    // recycling.
                    mHeaderClickListener.onItemClick(view, vhItem.getPosition());
                }
            });
        } else if (viewType == TYPE_AD) {
            final View view = mLayoutInflater.inflate(R.layout.item_attraction_native_ad2, parent, false);
            // Without a binder (the ad setup failed) the ad row is a plain, empty holder.
            holder = mBinder != null ? mBinder.createRecyclerViewHolder(view)
                    : new RecyclerView.ViewHolder(view) { };
        } else if (viewType == TYPE_INFO) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_news_info, parent,
                    false);
            holder = new VHInfo(view);
        } else if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.news_header, parent,
                    false);
            holder = new VHHeader(view);
        } else {
            // Fails fast when getItemViewType returns a code this method does not handle.
            throw new RuntimeException("there is no type that matches the type "
                    + viewType + " + make sure your using types correctly");
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class; an ad entry reaches loadAd with its ad holder, unless the ad
        // setup failed and left no client.
        if (holder instanceof NewsItem || getItemViewType(position) == TYPE_AD) {
            // Both conditions above lead here, so isAd chooses between loading an ad and filling a
            // news row; the cast below relies on non-ad positions having NewsItem holders.
            if (mNewsEntity.get(position).isAd()) {
                if (mClient != null) {
                    mClient.loadAd(holder, position);
                }
            } else {
                NewsItem newsItem = (NewsItem) holder;
                newsItem.article.setText(mNewsEntity.get(position).getName());
                // The entity's update time is turned into display text by
                // DateUtility.unix2DateString.
                newsItem.updateTime.setText(DateUtility.unix2DateString(mNewsEntity.get(position).getUpdatetime()));
                try {
                    Picasso.with(mContext)
                            .load(mNewsEntity.get(position).getImage())
                            .transform(new RoundedTransformation(10, 0))
                            .resize(200, 200)
                            .centerCrop()
                            .placeholder(StyleUtility.getPlaceholder())
                            .into(newsItem.thumbnail);
                } catch (Exception e) {
                    // An empty image path: the placeholder replaces the recycled row's image.
                    Picasso.with(mContext).cancelRequest(newsItem.thumbnail);
                    newsItem.thumbnail.setImageResource(StyleUtility.getPlaceholder());
                }
            }
        } else if (holder instanceof VHInfo) {
            final VHInfo item = (VHInfo) holder;

            // The theme color is applied to the three label views on every bind.
            int themeColor = StyleUtility.getThemeColor(mContext);

            item.runningTime.setTextColor(themeColor);
            item.runningStatus.setTextColor(themeColor);
            item.parkingStatus.setTextColor(themeColor);

            // Each bind of the info row starts a new park-info request; the callback fills the
            // holder it captured, and a failure leaves the texts as they were.
            ConnectHelper.ConnectCallback infoCallback = new ConnectHelper.ConnectCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    ParkInfo parkInfo = ParkInfo.jsonParse(response);

                    // Hours are shown as open time, a tilde, then close time; for example, parsed
                    // values 9:00 and 22:00 show as 9:00~22:00.
                    item.open_close.setText(parkInfo.getOpenTime() + "~" + parkInfo.getCloseTime());
                    item.parkInfo.setText(parkInfo.getParkInfo());
                    item.parking.setText(parkInfo.getParking());

                }

                @Override
                public void onFailed(VolleyError error) {

                }
            };
            // The request is sent with an empty parameter map.
            HashMap<String, String> param = new HashMap<>();
            DisneyXArmyConnect.getParkInfo(mContext, param, infoCallback);

        } else if (holder instanceof VHHeader) {
            HashMap<String, String> param = new HashMap<>();
            ConnectHelper.ConnectCallback visualCallback = new ConnectHelper.ConnectCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    // The pager is built only after the visuals have arrived, using the holder
                    // passed to this bind.
                    VHHeader header = (VHHeader) holder;

                    VisualPager vp = new VisualPager(mContext, header.viewpager, VisualEntity.jsonParse(response));
                    // Each successful response creates and starts a new VisualPager on the
                    // header's ViewPager, one per bind.
                    vp.start();
                }

                @Override
                public void onFailed(VolleyError error) {

                }
            };
            DisneyXArmyConnect.getNewsVisual(mContext, param, visualCallback);
        }
    }

    @Override
    public int getItemCount() {
        return mNewsEntity.size();
    }

    /**
     * Position 0 is the info row; every other position is TYPE_AD for an ad, else TYPE_ITEM.
     */
    @Override
    public int getItemViewType(int position) {
        return isPositionInfo(position) ? TYPE_INFO : getItem(position).isAd() ? TYPE_AD : TYPE_ITEM;
    }

    /**
     * The info row is fixed at position 0, whatever entry is stored there.
     */
    private boolean isPositionInfo(int position) {
        return position == 0;
    }

    private NewsEntity getItem(int position) {
        return mNewsEntity.get(position);
    }

    /**
     * Failures are swallowed and leave the binder and client unset; ad rows then stay empty.
     * Unlike the attraction adapter, this binder maps no content view.
     */
    private void setNendAd(Context context) {
        try {
            mLayoutInflater = LayoutInflater.from(context);
            // These IDs must exist in item_attraction_native_ad2, the layout inflated for ad rows.
            mBinder = new NendAdNativeViewBinder.Builder()
                    .adImageId(R.id.ad_image)
                    .titleId(R.id.ad_title)
                    .logoImageId(R.id.logo_image)
                    .prId(R.id.ad_pr, NendAdNative.AdvertisingExplicitly.PR)
                    .build();
            // nend広告のスポットIDとAPIキー
            mClient = new NendAdNativeClient(context, 0, "YOUR_NEND_API_KEY");
        } catch (Exception | NoClassDefFoundError e) {
        }
    }

    /**
     * Holds the header's ViewPager, which is handed to a VisualPager once the visuals load.
     */
    class VHHeader extends RecyclerView.ViewHolder {
        public ViewPager viewpager;

        public VHHeader(View itemView) {
            super(itemView);

            viewpager = (ViewPager) itemView.findViewById(R.id.viewpager);
        }
    }

    /**
     * Holds the info row's views: three value fields filled by the park-info callback and three
     * label fields tinted with the theme color.
     */
    class VHInfo extends RecyclerView.ViewHolder {
        public final TextView open_close;
        public final TextView parkInfo;
        public final TextView parking;
        public final TextView runningTime;
        public final TextView runningStatus;
        public final TextView parkingStatus;

        public VHInfo(View itemView) {
            super(itemView);

            open_close = (TextView) itemView.findViewById(R.id.open_close);
            parkInfo = (TextView) itemView.findViewById(R.id.parkInfo);
            parking = (TextView) itemView.findViewById(R.id.parking);
            runningTime = (TextView) itemView.findViewById(R.id.running_time);
            runningStatus = (TextView) itemView.findViewById(R.id.running_status);
            parkingStatus = (TextView) itemView.findViewById(R.id.parking_satus);
        }
    }

    /**
     * Holds a news row's card, title, update time and thumbnail views.
     */
    class NewsItem extends RecyclerView.ViewHolder {

        public final CardView cardView;
        public final TextView article;
        public final TextView updateTime;
        public final ImageView thumbnail;

        public NewsItem(View view) {
            super(view);
            cardView = (CardView) view.findViewById(R.id.cardView);
            article = (TextView) view.findViewById(R.id.article_name);
            updateTime = (TextView) view.findViewById(R.id.updatetime);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        }
    }
}
