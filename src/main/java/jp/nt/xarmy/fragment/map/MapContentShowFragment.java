/*
 * Shows one show entry as a card built from a ShowEntity passed in through the fragment arguments.
 * newInstance stores the entity, onAttach takes the host as the location listener, and
 * onCreateView binds the views, reads the entity back and fills the card through set. Tapping the
 * location area hands the entity to the host, while tapping the card opens WebActivity with the
 * show's name, detail, coordinates and a lottery flag.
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

import co.lujun.androidtagview.TagContainerLayout;

import com.squareup.picasso.Picasso;


import jp.nt.xarmy.R;
import jp.nt.xarmy.XArmyApplication;
import jp.nt.xarmy.activity.WebActivity;
import jp.nt.xarmy.entity.show.ShowEntity;
import jp.nt.xarmy.utility.LogUtility;
import jp.nt.xarmy.utility.StyleUtility;
import jp.nt.xarmy.view.RoundedTransformation;

/**
 * ショーのコンテンツを表示するFragment
 */
public class MapContentShowFragment extends Fragment {

    private OnLocationClickListener mListener;
    private ShowEntity mEntity;

    @Bind(R.id.thumbnail) ImageView thumbnail;
    @Bind(R.id.location) LinearLayout location;
    @Bind(R.id.extra_info) TextView extraInfo;
    @Bind(R.id.attraction_name) TextView attractionName;
    @Bind(R.id.updatetime) TextView place;
    @Bind(R.id.tag_group) TagContainerLayout tagGroup;
    @Bind(R.id.cardView) CardView cardView;

    /**
     * 位置ボタンが押された時のリスナー
     */
    public interface OnLocationClickListener {
        /**
         * 位置ボタンが押された時に呼ばれる
         * @param entity ShowEntity
         */
        void onLocationClick(ShowEntity entity);
    }

    @OnClick(R.id.location)
    void onClickLocation() {
        // Does nothing when no listener has been set; mListener is assigned in onAttach.
        if (mListener != null) {
            mListener.onLocationClick(mEntity);
        }
    }

    @OnClick(R.id.cardView)
    public void onClick() {

        Intent intent = new Intent(getContext(), WebActivity.class);
        intent.putExtra("name", mEntity.getShowName());
        intent.putExtra("url", mEntity.getDetail());
        intent.putExtra("lat", mEntity.getLat());
        intent.putExtra("lon", mEntity.getLon());
        intent.putExtra("select", XArmyApplication.SHOW);

        // importantから抽選があるかの判断
        if (mEntity.getImportant().indexOf("抽選") != -1) {
            // A match anywhere in the important text counts, so 抽選 in the middle of a longer note
            // also sets the flag to true.
            intent.putExtra("isLottery", true);
        } else {
            intent.putExtra("isLottery", false);
        }
        startActivity(intent);
    }

    /**
     * インスタンス生成
     * @return MapContentShowFragment
     */
    public static MapContentShowFragment newInstance(ShowEntity entity) {

        // The entity travels as a Serializable argument rather than a field, so it is still
        // available when the system recreates the fragment from its arguments.
        MapContentShowFragment fragment = new MapContentShowFragment();
        Bundle args = new Bundle();
        args.putSerializable("entity", entity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement OnLocationClickListener; any other host makes attach
        // fail with a ClassCastException.
        if (context instanceof OnLocationClickListener) {
            mListener = (OnLocationClickListener) context;
        } else {
            throw new ClassCastException("activity が OnOkBtnClickListener を実装していません.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_map_show, container, false);

        // Binding must happen before set, which writes to the bound fields.
        ButterKnife.bind(this, view);

        // mEntity is filled only here, so both click handlers rely on onCreateView having run.
        mEntity = (ShowEntity) getArguments().getSerializable("entity");
        set(view, mEntity);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views so the fragment keeps no references to them after its view is
        // destroyed.
        ButterKnife.unbind(this);
    }

    private void set(View view, ShowEntity entity) {
        ImageView thumbnail = (ImageView) view.findViewById(R.id.thumbnail);

        this.attractionName.setText(entity.getShowName());

        if (entity.getExtraInfo().isEmpty()) {
            extraInfo.setVisibility(View.GONE);
        } else {
            extraInfo.setText(entity.getExtraInfo());
            extraInfo.setVisibility(View.VISIBLE);
        }

        // The first type equal to ステージショー or パレード sets the label and stops the loop; each
        // non-matching type before it hides the label, and an empty type list leaves the label as
        // the layout defines it.
        for (String t : entity.getType()) {
            if ("ステージショー".equals(t)) {
                place.setText("ステージショー");
                place.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_tdl));
                place.setVisibility(View.VISIBLE);
                break;
            } else if ("パレード".equals(t)){
                place.setText("パレード");
                place.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_tds));
                place.setVisibility(View.VISIBLE);
                break;
            } else {
                place.setText("");
                place.setVisibility(View.GONE);
            }
        }

        // Exactly 0.0 for both lat and lon means no location, so the button is hidden; a show at
        // lat 0.0 with a non-zero lon still shows it.
        if (entity.getLat() == 0.0d && entity.getLon() == 0.0d) {
            this.location.setVisibility(View.GONE);
        } else {
            this.location.setVisibility(View.VISIBLE);
        }


        try {
            if (entity.getSchedule() != null) {
                String[] schedule = entity.getSchedule().toArray(new String[0]);
                // Only the first schedule entry is checked: if it mentions 予約 the whole list is
                // replaced by a single 事前予約制 tag. An empty schedule list makes schedule[0] throw,
                // and the catch below then shows the important text as the tag when it is
                // non-empty.
                if (schedule[0].indexOf("予約") != -1) {
                    tagGroup.removeAllTags();
                    tagGroup.setTags("事前予約制");
                } else {
                    tagGroup.removeAllTags();
                    tagGroup.setTags(entity.getSchedule().toArray(new String[0]));
                }
            }
        } catch (Exception e) {
            tagGroup.removeAllTags();
            if (!entity.getImportant().isEmpty()) tagGroup.setTags(entity.getImportant());
        }

        try {
            // An entity with an empty image list throws at get(0); the catch leaves the thumbnail
            // unchanged.
            Picasso.with(getContext())
                    .load(entity.getImage().get(0))
                    .transform(new RoundedTransformation(10, 0))
                    .resize(220, 220)
                    .placeholder(StyleUtility.getPlaceholder())
                    .centerCrop()
                    .into(thumbnail);
        } catch (Exception e) {
            // 画像が取得できない場合は表示しない
        }
        LogUtility.debug(entity.getExplain());
    }
}
