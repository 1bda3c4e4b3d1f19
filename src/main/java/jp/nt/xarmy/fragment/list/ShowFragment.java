/*
 * onCreateView binds the views, sends the first request and later pull-to-refresh requests into
 * the shared callBack, and turns the spinner on. The callback parses the reply into mShowList,
 * rebuilds both adapters from it and stops the spinner, or shows a toast on failure. A tapped row
 * position goes back through click() to a show, which opens WebActivity. The fab opens
 * MapsActivity for shows. mShowList, mAdapter and mSectionedAdapter are all replaced together on
 * each successful reply.
 */
package jp.nt.xarmy.fragment.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.nt.xarmy.R;
import jp.nt.xarmy.XArmyApplication;
import jp.nt.xarmy.activity.MapsActivity;
import jp.nt.xarmy.activity.WebActivity;
import jp.nt.xarmy.connect.ConnectHelper;
import jp.nt.xarmy.connect.DisneyXArmyConnect;
import jp.nt.xarmy.entity.show.ShowEntity;
import jp.nt.xarmy.entity.show.ShowThemeEntity;
import jp.nt.xarmy.view.adapter.content.ShowAdapter;
import jp.nt.xarmy.view.adapter.section.SectionedRecyclerViewAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the show schedule grouped under area headers. The list is loaded from the server when the
 * view is created and again on each pull to refresh.
 */
public class ShowFragment extends Fragment {
    private static final String ARG_SECTION_NUMBER = "section_number";

    @Bind(R.id.text_empty)
    TextView textEmpty;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.fab)
    FloatingActionButton fab;

    /**
     * Rebuilt on every successful reply, together with mSectionedAdapter.
     */
    private ShowAdapter mAdapter;
    private SectionedRecyclerViewAdapter mSectionedAdapter;
    /**
     * Latest parsed result, after any ad conversion; click() walks it, so it must match what the
     * adapters were built from.
     */
    private ArrayList<ShowThemeEntity> mShowList;
    /**
     * Shared by the first load and by pull to refresh, as in RestaurantFragment.
     */
    ConnectHelper.ConnectCallback callBack = new ConnectHelper.ConnectCallback() {

        @Override
        public void onSuccess(JSONObject response) {
            // After onDestroyView the bound views are gone and there is nothing to fill.
            if (recyclerView == null) {
                return;
            }
            mShowList = null;
            try {
                // A missing or non-array "result" throws JSONException, and if jsonParse returns
                // null the size() call below throws NullPointerException; both end in onFailed.
                mShowList = ShowThemeEntity.jsonParse(response.getJSONArray("result"));
                // The empty text replaces the list only when no themes came back; the check reads
                // the list before the ad conversion.
                if (mShowList.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    textEmpty.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    textEmpty.setVisibility(View.GONE);
                }
                // Runs only when the application flag is set, and its result replaces mShowList
                // for every step below.
                if (XArmyApplication.isAd) {
                    mShowList = ShowThemeEntity.convertAdList(mShowList);
                }
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
                // A response without its result list counts as a failed request.
                onFailed(new VolleyError(e));
                return;
            }
            // The adapter, the sections and click() all read mShowList, so their positions agree.
            mAdapter = new ShowAdapter(getActivity(), mShowList, listClickListener);
            // Each theme becomes one header at the base position of its first show; dummy only
            // sizes the array that toArray fills.
            List<SectionedRecyclerViewAdapter.Section> sections = setSection(mShowList);
            SectionedRecyclerViewAdapter.Section[] dummy = new SectionedRecyclerViewAdapter.Section[sections.size()];
            // R.layout.section and R.id.section_text give the header row and its text view; item
            // rows come from mAdapter.
            mSectionedAdapter = new SectionedRecyclerViewAdapter(getActivity(), R.layout.section, R.id.section_text, mAdapter);
            mSectionedAdapter.setSections(sections.toArray(dummy));
            if (recyclerView != null) {
                recyclerView.setAdapter(mSectionedAdapter);
            }
            // Only a pull to refresh or the initial onRefreshProgress leaves the spinner on; a
            // reply that arrives while it is off leaves it alone.
            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        }

        @Override
        public void onFailed(VolleyError error) {
            // The failure is shown and the spinner stops, posted so that it follows the start that
            // onRefreshProgress posted. The list keeps what it had.
            if (swipeRefresh != null) {
                Toast.makeText(getActivity(), R.string.failed_connect, Toast.LENGTH_LONG).show();
                final SwipeRefreshLayout refresh = swipeRefresh;
                refresh.post(new Runnable() {
                    @Override
                    public void run() {
                        refresh.setRefreshing(false);
                    }
                });
            }
        }
    };
    ShowAdapter.RecyclerViewClickListener listClickListener = new ShowAdapter.RecyclerViewClickListener() {
        @Override
        public void onItemClick(int position) {
            // click() reads the position as a row of the sectioned list, headers counted; null
            // means a header or a position past the end, and nothing opens.
            ShowEntity click = ShowFragment.this.click(position);
            if (click != null) {
                // WebActivity gets the show's name, its detail as url and its coordinates, with
                // select marking the item as a show.
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("name", click.getShowName());
                intent.putExtra("url", click.getDetail());
                intent.putExtra("lat", click.getLat());
                intent.putExtra("lon", click.getLon());
                intent.putExtra("select", XArmyApplication.SHOW);
                // importantから抽選があるかの判断
                if (click.getImportant().indexOf("抽選") != -1) {
                    intent.putExtra("isLottery", true);
                } else {
                    intent.putExtra("isLottery", false);
                }
                startActivity(intent);
            }
        }
    };

    @OnClick(R.id.fab)
    void clickFab() {
        // select tells the map screen which kind of item to show.
        Intent intent = new Intent(getContext(), MapsActivity.class);
        intent.putExtra("select", XArmyApplication.SHOW);
        startActivity(intent);
    }

    /**
     * Putting the section number in the arguments lets it survive when the system recreates the
     * fragment.
     */
    public static ShowFragment newInstance(int sectionNumber) {
        ShowFragment fragment = new ShowFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attraction, container, false);
        // Must come right after inflation, since every line below uses the bound fields.
        ButterKnife.bind(this, view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeRefresh.setColorSchemeResources(R.color.theme_tdl, R.color.theme_tds);
        // The first load starts before the refresh listener is set; both send an empty parameter
        // map into the same callBack.
        DisneyXArmyConnect.getShowScheduleList(getActivity(), new HashMap<String, String>(), callBack);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                DisneyXArmyConnect.getShowScheduleList(getActivity(), new HashMap<String, String>(), callBack);
            }
        });
        // Turns the spinner on for the first load; a pull to refresh turns it on by itself.
        onRefreshProgress();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which is how callBack notices a reply that arrives after the
        // view is gone.
        ButterKnife.unbind(this);
    }

    /**
     * Maps an adapter position to a show. Each area takes one position for its header, which
     * returns null.
     */
    private ShowEntity click(int position) {
        // Example: theme A with two shows and theme B with one put headers at 0 and 3. Entering A
        // makes idx 1, so A's shows match 1 and 2. Entering B skips 3, so B's show matches 4.
        // Positions 0 and 3 never match and give null.
        int idx = 0;
        for (ShowThemeEntity t : mShowList) {
            idx++;
            for (ShowEntity entity : t.getShowEntity()) {
                if (idx == position) {
                    return entity;
                }
                idx++;
            }
        }
        return null;
    }

    @NonNull
    private List<SectionedRecyclerViewAdapter.Section> setSection(ArrayList<ShowThemeEntity> showList) {
        List<SectionedRecyclerViewAdapter.Section> sections = new ArrayList<>();
        // Positions here count base items only: with A (two shows) and B (one), the sections start
        // at 0 and 2, and SectionedRecyclerViewAdapter adds one row for each header before them.
        int section = 0;
        for (ShowThemeEntity themeEntity : showList) {
            sections.add(new SectionedRecyclerViewAdapter.Section(section, themeEntity.getThemeName()));
            section = section + themeEntity.getShowEntity().size();
        }
        return sections;
    }

    /**
     * Runs from the view's message queue after onCreateView has returned; an exception there only
     * shows a toast.
     */
    private void onRefreshProgress() {
        // XMLレイアウトファイルのリフレッシュ表示をONに
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                try {
                    swipeRefresh.setRefreshing(true);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "更新に失敗しました", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
