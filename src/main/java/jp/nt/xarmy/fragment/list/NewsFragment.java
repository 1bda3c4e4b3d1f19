/*
 * Loads the park news from the server and shows it in a pull-to-refresh list whose first row is
 * the park info. onCreateView binds the views, starts the first request and sets up refresh. Both
 * requests report to one callback, which rebuilds mNewsList and the adapter. The callback and the
 * click listener share mNewsList, so adapter positions index it directly. Tapping a news item
 * opens WebActivity, and the floating button opens the map.
 */
package jp.nt.xarmy.fragment.list;

import android.content.Intent;
import android.os.Bundle;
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

import jp.nt.xarmy.R;
import jp.nt.xarmy.XArmyApplication;
import jp.nt.xarmy.activity.MapsActivity;
import jp.nt.xarmy.activity.WebActivity;
import jp.nt.xarmy.connect.ConnectHelper;
import jp.nt.xarmy.connect.DisneyXArmyConnect;
import jp.nt.xarmy.entity.NewsEntity;
import jp.nt.xarmy.view.adapter.content.NewsAdapter;

import org.json.JSONObject;

/**
 * Shows the park info row and the news. The list is loaded from the server when the view is
 * created and again on each pull to refresh.
 */
public class NewsFragment extends Fragment {
    /**
     * Key under which newInstance stores the section number in the arguments.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    @Bind(R.id.text_empty)
    TextView textEmpty;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.fab)
    FloatingActionButton fab;

    private NewsAdapter mAdapter;
    /**
     * Holds a blank info entry at index 0, then the news and any ads, and is replaced whole on
     * every successful load.
     */
    private ArrayList<NewsEntity> mNewsList;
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
            // The whole response object is passed to the parser, where the popcorn and shop lists
            // pass only its "result" array.
            mNewsList = NewsEntity.jsonParse(response);
            try {
                // The check runs before ads and the info entry are added, so the empty text shows
                // exactly when the server sent no news, and the list is then hidden.
                if (mNewsList.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    textEmpty.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    textEmpty.setVisibility(View.GONE);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // convertAdList draws its positions with nextInt(size), which needs a non-empty list.
            if (XArmyApplication.isAd && mNewsList.size() > 0) {
                mNewsList = NewsEntity.convertAdList(mNewsList);
            }
            // NewsAdapter shows position 0 as the park info row, so a blank entry holds its place
            // ahead of the news and any ads.
            mNewsList.add(0, new NewsEntity());
            // Each load builds a new adapter around the new list, so a refresh replaces the rows
            // rather than updating them.
            mAdapter = new NewsAdapter(getActivity(), mNewsList, listClickListener);
            if (recyclerView != null) {
                recyclerView.setAdapter(mAdapter);
            }
            // Stops the spinner that onRefreshProgress or the swipe gesture started.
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
                // The view is copied to a local so the posted runnable still has it if unbind
                // clears the field before it runs.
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
    /**
     * The adapter's positions are those of mNewsList, the info row included.
     */
    NewsAdapter.HeaderClickListener listClickListener = new NewsAdapter.HeaderClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // The position indexes mNewsList, blank info entry included, since the adapter was
            // built on that same list.
            NewsEntity click = mNewsList.get(position);
            if (click.isAd()) {
                return;
            }
            // Non-ad entries open in WebActivity with the entry's name and url as extras.
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtra("name", click.getName());
            intent.putExtra("url", click.getUrl());
            startActivity(intent);
        }
    };

    /**
     * News has no category on the map, so the map opens on its default list.
     */
    @OnClick(R.id.fab)
    void clickFab() {
        startActivity(new Intent(getContext(), MapsActivity.class));
    }

    public static NewsFragment newInstance(int sectionNumber) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Uses the shared list layout, which must hold all four bound ids.
        View view = inflater.inflate(R.layout.fragment_attraction, container, false);
        // Binding must come before any of the view fields below are used.
        ButterKnife.bind(this, view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeRefresh.setColorSchemeResources(R.color.theme_tdl, R.color.theme_tds);
        // The first load starts as soon as the view exists, with no parameters.
        DisneyXArmyConnect.getNewsList(getActivity(), new HashMap<String, String>(), callBack);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                DisneyXArmyConnect.getNewsList(getActivity(), new HashMap<String, String>(), callBack);
            }
        });
        // A pull starts the spinner by itself, but the first load has no pull, so it is turned on
        // here.
        onRefreshProgress();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which makes late responses return early.
        ButterKnife.unbind(this);
    }

    /**
     * Turns the spinner on through a post, so it runs after onCreateView has returned; onFailed
     * posts its stop the same way, so the stop runs after this start.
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
