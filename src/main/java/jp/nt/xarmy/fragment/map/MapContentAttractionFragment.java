/*
 * Shows one attraction's waiting information as a card. newInstance serializes a WaiTime into the
 * arguments. onCreateView binds the views, reads the entity back into mEntity, and fills the card
 * through setAttraction. Tapping the card opens a web page for the attraction, and tapping the
 * location view hands the entity to the host. onAttach requires the host context to implement
 * OnLocationClickListener and throws ClassCastException otherwise. setAttraction decides what to
 * show by comparing the status, fast pass, running time and wait strings against fixed values,
 * including the literal text "null".
 */
package jp.nt.xarmy.fragment.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.util.Random;

import jp.nt.xarmy.R;
import jp.nt.xarmy.XArmyApplication;
import jp.nt.xarmy.activity.WebActivity;
import jp.nt.xarmy.entity.attraction.WaiTime;
import jp.nt.xarmy.utility.StyleUtility;
import jp.nt.xarmy.view.RoundedTransformation;
import jp.wasabeef.picasso.transformations.GrayscaleTransformation;

public class MapContentAttractionFragment extends Fragment {
    @Bind(R.id.attraction_name)
    TextView attractionName;
    @Bind(R.id.fast_pass_image)
    ImageView fastPassImage;
    @Bind(R.id.fast_pass_time)
    TextView fastPassTime;
    @Bind(R.id.fast_pass_layout)
    LinearLayout fastPassLayout;
    @Bind(R.id.run_time)
    TextView runTime;
    @Bind(R.id.linearLayout)
    LinearLayout linearLayout;
    @Bind(R.id.status)
    TextView status;
    @Bind(R.id.wait_time)
    TextView waitTime;
    @Bind(R.id.waittime_min)
    TextView waittimeMin;
    @Bind(R.id.wait_time_bg)
    LinearLayout waitTimeBg;
    @Bind(R.id.info_bg)
    LinearLayout infoBg;
    @Bind(R.id.cardView)
    CardView cardView;

    /**
     * Set in onCreateView and read by both tap handlers, which are only wired once the view is
     * bound.
     */
    private WaiTime mEntity;
    private OnLocationClickListener mListener;

    @OnClick(R.id.location)
    void onClickLocation() {
        if (mListener != null) {
            mListener.onLocationClick(mEntity);
        }
    }
    @OnClick(R.id.cardView)
    public void onClick() {
        Intent i = new Intent(getContext(), WebActivity.class);
        i.putExtra("name", mEntity.getAttractionName());
        i.putExtra("url", mEntity.getDetail());
        i.putExtra("lat", mEntity.getLat());
        i.putExtra("lon", mEntity.getLon());
        i.putExtra("select", XArmyApplication.ATTRACTION);
        startActivity(i);
    }

    public static MapContentAttractionFragment newInstance(WaiTime entity) {
        MapContentAttractionFragment fragment = new MapContentAttractionFragment();
        Bundle args = new Bundle();
        args.putSerializable("entity", entity);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnLocationClickListener) {
            mListener = (OnLocationClickListener)context;
        }
        else {
            throw new ClassCastException("activity が OnOkBtnClickListener を実装していません.");
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map_attraction, container, false);
        ButterKnife.bind(this, view);
        // Requires arguments made by newInstance, since a missing bundle throws here.
        mEntity = (WaiTime)getArguments().getSerializable("entity");
        setAttraction(view, mEntity);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
    private void setAttraction(View view, WaiTime entity) {
        // The thumbnail is not a bound field, so it is looked up directly in the inflated view.
        ImageView thumbnail = (ImageView) view.findViewById(R.id.thumbnail);

        attractionName.setText(entity.getAttractionName());
        attractionName.setSelected(true);
        try {
            // Throws for an empty visual list, which skips the image loading below
            new Random().nextInt(entity.getVisual().size());
            // Only these two status values load an image. Any other status leaves the thumbnail
            // and the status text as the layout set them.
            if ("運営中".equals(entity.getStatus())) {
                Picasso.with(getContext())
                        .load(entity.getVisual().get(0))
                        .transform(new RoundedTransformation(10, 0))
                        .resize(160, 200)
                        .centerCrop()
                        .placeholder(StyleUtility.getPlaceholder())
                        .into(thumbnail);
                status.setText("");
            } else if ("運営・公演中止".equals(entity.getStatus())) {
                // A stopped attraction gets a grayscale, rounded image, and its status text is
                // shown.
                Picasso.with(getContext())
                        .load(entity.getVisual().get(0))
                        .transform(new GrayscaleTransformation())
                        .transform(new RoundedTransformation(10, 0))
                        .resize(160, 200)
                        .centerCrop()
                        .placeholder(StyleUtility.getPlaceholder())
                        .into(thumbnail);
                status.setText(entity.getStatus());
            }
        } catch (Exception e) {
        }
        // The literal text "null" means there is no running time to show.
        if(!"null".equals(entity.getRunningTime())) {
            runTime.setText("所要時間 " + entity.getRunningTime());
        } else {
            runTime.setText("");
        }
        // Only these four fast pass values are handled. Any other value leaves the fast pass
        // layout's visibility and text unchanged. The issuing case also appends the fast pass
        // time.
        if ("発券中".equals(entity.getFastPass())) {
            fastPassLayout.setVisibility(View.VISIBLE);
            fastPassTime.setText(entity.getFastPass() + " " + entity.getFastPassTime());
        } else if ("null".equals(entity.getFastPass())) {
            fastPassLayout.setVisibility(View.GONE);
        } else if("本日発券なし".equals(entity.getFastPass())) {
            fastPassLayout.setVisibility(View.VISIBLE);
            fastPassTime.setText(entity.getFastPass());
        } else if ("発券終了".equals(entity.getFastPass())) {
            fastPassLayout.setVisibility(View.VISIBLE);
            fastPassTime.setText(entity.getFastPass());
        }
        if ("null".equals(entity.getWaitTime())) {
            waitTime.setText("");
            waittimeMin.setText("");
        } else {
            try {
                // Colour bands are 0 to 20 vacant, 21 to 40 theme_tds, 41 to 120 nomal, and over
                // 120 congestion. For example, "35" gives theme_tds. A negative number keeps the
                // current colour. A non-numeric value is caught and skips recolouring, but its
                // text is still shown below.
                Integer wt = Integer.valueOf(entity.getWaitTime());
                if (wt >= 0 && wt <= 20) {
                    waitTime.setTextColor(ContextCompat.getColor(getContext(), R.color.vacant));
                } else if (wt >= 21 && wt <= 40) {
                    waitTime.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_tds));
                } else if (wt >= 41 && wt <= 120) {
                    waitTime.setTextColor(ContextCompat.getColor(getContext(), R.color.nomal));
                } else if (wt > 120) {
                    waitTime.setTextColor(ContextCompat.getColor(getContext(), R.color.congestion));
                }
            } catch(NumberFormatException e) {
            }
            waitTime.setText(entity.getWaitTime());
            // The minutes label is shown for any value other than "null", even a non-numeric one.
            waittimeMin.setText("分");
        }
    }
    /**
     * The host implements this interface, and onAttach checks for it.
     */
    public interface OnLocationClickListener {
        void onLocationClick(WaiTime entity);
    }
}
