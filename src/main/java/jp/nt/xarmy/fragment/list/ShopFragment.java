/*
 * Loads the shops, filtered by an optional name or tag, and shows them grouped under area headers
 * in a pull-to-refresh list. newInstance puts the search into the arguments, and onCreateView
 * reads it into searchWord and searchTag. Those two fields are then used for the first request,
 * for every refresh and for the map button. One callback parses the response into mShopList and
 * builds a ShopAdapter inside a SectionedRecyclerViewAdapter. click walks the same list to turn a
 * tapped position into a shop, which opens in WebActivity. The options menu offers search unless
 * this list is itself a search result.
 */
package jp.nt.xarmy.fragment.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import jp.nt.xarmy.activity.SearchActivity;
import jp.nt.xarmy.activity.WebActivity;
import jp.nt.xarmy.connect.ConnectHelper;
import jp.nt.xarmy.connect.DisneyXArmyConnect;
import jp.nt.xarmy.entity.Search;
import jp.nt.xarmy.entity.shop.ShopEntity;
import jp.nt.xarmy.entity.shop.ShopThemeEntity;
import jp.nt.xarmy.view.adapter.content.ShopAdapter;
import jp.nt.xarmy.view.adapter.section.SectionedRecyclerViewAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the shop list grouped under area headers. The list is loaded from the server
 * when the view is created and again on each pull to refresh.
 */
public class ShopFragment extends Fragment {

    @Bind(R.id.text_empty)
    TextView textEmpty;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.fab)
    FloatingActionButton fab;

    /**
     * True when this list shows search results; read in onCreateOptionsMenu to hide the search
     * action.
     */
    private boolean mIsSearch;
    private ShopAdapter mAdapter;
    private SectionedRecyclerViewAdapter mSectionedAdapter;
    private ArrayList<ShopThemeEntity> mShopList;
    /**
     * Set in onCreateView from the arguments; "" when no name search was given.
     */
    private String searchWord;
    /**
     * Set in onCreateView from the arguments; "" when no tag search was given.
     */
    private String searchTag;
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
            mShopList = null;
            try {
                // A response without a "result" array throws JSONException here, which the catch
                // below sends to onFailed.
                mShopList = ShopThemeEntity.jsonParse(response.getJSONArray("result"));
                // The empty check runs before ads are merged, so a search with no match shows the
                // empty text.
                if (mShopList.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    textEmpty.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    textEmpty.setVisibility(View.GONE);
                }
                if (XArmyApplication.isAd) {
                    // Ads are merged into the area list before the adapter and sections are built
                    // from it, so both count the same entries.
                    mShopList = ShopThemeEntity.convertAdList(mShopList);
                }
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
                // A response without its result list counts as a failed request.
                onFailed(new VolleyError(e));
                return;
            }
            // The adapter, the sections and click() all read mShopList, so their positions agree.
            mAdapter = new ShopAdapter(getActivity(), mShopList, listClickListener);
            // Each Section gets the number of shops in earlier areas, as worked out in setSection.
            List<SectionedRecyclerViewAdapter.Section> sections = setSection(mShopList);
            SectionedRecyclerViewAdapter.Section[] dummy = new SectionedRecyclerViewAdapter.Section[sections.size()];
            mSectionedAdapter = new SectionedRecyclerViewAdapter(getActivity(), R.layout.section, R.id.section_text, mAdapter);
            mSectionedAdapter.setSections(sections.toArray(dummy));
            if (recyclerView != null) {
                recyclerView.setAdapter(mSectionedAdapter);
            }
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
    ShopAdapter.RecyclerViewClickListener listClickListener = new ShopAdapter.RecyclerViewClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // The adapter position includes header rows, so it is translated by click, which gives
            // null for a header.
            ShopEntity click = ShopFragment.this.click(position);
            if (click != null) {
                // A shop opens its detail page as the url, with its location and category also
                // passed on.
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("name", click.getName());
                intent.putExtra("url", click.getDetail());
                intent.putExtra("lat", click.getLat());
                intent.putExtra("lon", click.getLon());
                intent.putExtra("select", XArmyApplication.SHOP);
                startActivity(intent);
            }
        }
    };

    /**
     * Passes the current search on, so the map shows the same filter.
     */
    @OnClick(R.id.fab)
    void clickFab() {
        Intent intent = new Intent(getContext(), MapsActivity.class);
        intent.putExtra("select", XArmyApplication.SHOP);
        // Both extras are always sent; the one not used by the search is "".
        intent.putExtra("searchWord", searchWord);
        intent.putExtra("searchTag", searchTag);
        startActivity(intent);
    }

    /**
     * Stores "tags" or "name" as RestaurantFragment.newInstance does.
     */
    public static ShopFragment newInstance(Search search, boolean isSearch) {
        ShopFragment fragment = new ShopFragment();
        Bundle args = new Bundle();
        // Only one of the two keys is set; onCreateView reads the other as "".
        args.putString(search.isTag ? "tags" : "name", search.word);
        args.putBoolean("isSearch", isSearch);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's menu callbacks below would not be called.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attraction, container, false);
        ButterKnife.bind(this, view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Relies on newInstance having set the arguments.
        Bundle bundle = getArguments();
        // Example: a tag search for w gives searchWord "" and searchTag w, so the request below
        // sends name "" and tags w.
        searchWord = bundle.getString("name", "");
        searchTag = bundle.getString("tags", "");
        mIsSearch = bundle.getBoolean("isSearch", false);
        swipeRefresh.setColorSchemeResources(R.color.theme_tdl, R.color.theme_tds);
        // Both keys are always sent, "" for the one not searched.
        HashMap<String, String> param = new HashMap<>();
        param.put("name", searchWord);
        param.put("tags", searchTag);
        DisneyXArmyConnect.getShopsList(getActivity(), param, callBack);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh rebuilds the same parameters from the fields, so it repeats the
                // current search.
                HashMap<String, String> param = new HashMap<>();
                param.put("name", searchWord);
                param.put("tags", searchTag);
                DisneyXArmyConnect.getShopsList(getActivity(), param, callBack);
            }
        });
        onRefreshProgress();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Maps an adapter position to a shop. Each area takes one position for its header,
     * which returns null, as do positions past the end.
     */
    private ShopEntity click(int position) {
        // Example with areas of 2 and 3 shops: position 0 is null, 1 and 2 are the first area's
        // shops, 3 is null, 4 to 6 are the second area's, and 7 onward is null.
        int idx = 0;
        for (ShopThemeEntity t : mShopList) {
            idx++;
            for (ShopEntity entity : t.getShopEntity()) {
                if (idx == position) {
                    return entity;
                }
                idx++;
            }
        }
        return null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The search action is offered only when this list is not already a search result.
        if (!mIsSearch) {
            inflater.inflate(R.menu.search, menu);
        }
    }

    @NonNull
    private List<SectionedRecyclerViewAdapter.Section> setSection(ArrayList<ShopThemeEntity> shopList) {
        List<SectionedRecyclerViewAdapter.Section> sections = new ArrayList<>();
        int section = 0;
        for (ShopThemeEntity themeEntity : shopList) {
            sections.add(new SectionedRecyclerViewAdapter.Section(section, themeEntity.getThemeName()));
            section = section + themeEntity.getShopEntity().size();
        }
        return sections;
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button goes up to the parent activity in the same task.
                NavUtils.navigateUpFromSameTask(getActivity());
                result = true;
                break;
            case R.id.action_search:
                // Opens the search screen for the shop category.
                SearchActivity.start(getActivity(), XArmyApplication.SHOP);
                result = true;
                break;
            default:
                // Other items are left to the default handling.
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
