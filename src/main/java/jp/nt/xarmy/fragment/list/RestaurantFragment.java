/*
 * Shows restaurants for one name or tag search as a list grouped under theme headers, and opens a
 * web page or a map when a row or the floating button is tapped. newInstance puts the search into
 * the arguments. onCreateView reads them back, binds the views, sends the list request and starts
 * the spinner. callBack then either builds a sectioned adapter from the parsed themes or shows a
 * failure toast. A swipe sends the same request again through the same callback.
 * mClickRestaurantList holds the themes currently shown, so click can turn an adapter position
 * back into a restaurant.
 */
package jp.nt.xarmy.fragment.list;

import android.content.Intent;
import android.net.Uri;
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
import jp.nt.xarmy.entity.restaurant.RestaurantEntity;
import jp.nt.xarmy.entity.restaurant.RestaurantThemeEntity;
import jp.nt.xarmy.view.adapter.content.RestaurantAdapter;
import jp.nt.xarmy.view.adapter.section.SectionedRecyclerViewAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class RestaurantFragment extends Fragment {
    public static final String FRAMGMENT_NAME = "RestaurantFragment";
    private static final String ARG_SECTION_NUMBER = "section_number";

    @Bind(R.id.text_empty)
    TextView textEmpty;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.fab)
    FloatingActionButton fab;

    private OnFragmentInteractionListener mListener;
    private boolean mIsSearch;
    private RestaurantAdapter mAdapter;
    private SectionedRecyclerViewAdapter mSectionedAdapter;
    private ArrayList<RestaurantThemeEntity> mClickRestaurantList;
    private ArrayList<RestaurantThemeEntity> mRestaurantList;
    private ArrayList<RestaurantEntity> mModels;
    private String searchWord;
    private String searchTag;
    /**
     * The initial load and every swipe refresh share this callback, so a response may arrive after
     * onDestroyView.
     */
    ConnectHelper.ConnectCallback callBack = new ConnectHelper.ConnectCallback() {

        @Override
        public void onSuccess(JSONObject response) {
            // After onDestroyView the bound views are gone and there is nothing to fill.
            if (recyclerView == null) {
                return;
            }
            // Cleared first. On a parse failure it stays null, while mClickRestaurantList and the
            // adapter keep the previous result.
            mRestaurantList = null;
            try {
                mRestaurantList = RestaurantThemeEntity.jsonParse(response.getJSONArray("result"));
                // The empty check runs before the ad conversion, so it counts only the parsed
                // themes.
                if (mRestaurantList.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    textEmpty.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    textEmpty.setVisibility(View.GONE);
                }
                if (XArmyApplication.isAd) {
                    mRestaurantList = RestaurantThemeEntity.convertAdList(mRestaurantList);
                }
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
                // A response without its result list counts as a failed request.
                onFailed(new VolleyError(e));
                return;
            }
            mModels = RestaurantEntity.convertThemeToAttraction(mRestaurantList);
            // Click lookup and the adapter share one list, so a row's position maps back to the
            // same theme and restaurant.
            mClickRestaurantList = mRestaurantList;
            mAdapter = new RestaurantAdapter(getActivity(), mRestaurantList, listClickListener);
            // The array is sized to the section count, so toArray fills it rather than allocating
            // another.
            List<SectionedRecyclerViewAdapter.Section> sections = setSection(mRestaurantList);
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
    /**
     * The position received counts header rows as well, and click() undoes that offset.
     */
    RestaurantAdapter.RecyclerViewClickListener listClickListener = new RestaurantAdapter.RecyclerViewClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // This is null when the tap lands on a theme header or beyond the last row.
            RestaurantEntity click = RestaurantFragment.this.click(position);
            if (click != null) {
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("name", click.getName());
                intent.putExtra("url", click.getDetail());
                intent.putExtra("lat", click.getLat());
                intent.putExtra("lon", click.getLon());
                // The restaurant screens pass RESTAURANT for "select" here, to MapsActivity and to
                // SearchActivity. The attraction card passes ATTRACTION.
                intent.putExtra("select", XArmyApplication.RESTAURANT);
                startActivity(intent);
            }
        }
    };

    /**
     * Passes the current search on, so the map opens with the same word or tag filter.
     */
    @OnClick(R.id.fab)
    void clickFab() {
        Intent intent = new Intent(getContext(), MapsActivity.class);
        intent.putExtra("select", XArmyApplication.RESTAURANT);
        intent.putExtra("searchWord", searchWord);
        intent.putExtra("searchTag", searchTag);
        startActivity(intent);
    }

    /**
     * Exactly one of "tags" or "name" is stored, and onCreateView reads the missing one as "". For
     * example, a tag search for x sends tags=x and name="".
     */
    public static RestaurantFragment newInstance(Search search, boolean isSearch) {
        RestaurantFragment fragment = new RestaurantFragment();
        Bundle args = new Bundle();
        args.putString(search.isTag ? "tags" : "name", search.word);
        args.putBoolean("isSearch", isSearch);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attraction, container, false);
        // The binding must happen before any bound field is touched below.
        ButterKnife.bind(this, view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Assumes the fragment was made with newInstance. With no arguments, the next line throws.
        Bundle bundle = getArguments();
        searchWord = bundle.getString("name", "");
        searchTag = bundle.getString("tags", "");
        mIsSearch = bundle.getBoolean("isSearch", false);
        swipeRefresh.setColorSchemeResources(R.color.theme_tdl, R.color.theme_tds);
        HashMap<String, String> param = new HashMap<>();
        param.put("name", searchWord);
        param.put("tags", searchTag);
        // Runs on every onCreateView, so a recreated view loads the list again.
        DisneyXArmyConnect.getRestaurantList(getActivity(), param, callBack);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                HashMap<String, String> param = new HashMap<>();
                param.put("name", searchWord);
                param.put("tags", searchTag);
                DisneyXArmyConnect.getRestaurantList(getActivity(), param, callBack);
            }
        });
        // Shows the spinner for the initial request, and onSuccess or onFailed turns it off.
        onRefreshProgress();
        return view;
    }

    /**
     * Forwards the uri only when a listener is set, and otherwise does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields that callBack checks before touching the views.
        ButterKnife.unbind(this);
    }

    /**
     * Walks the themes, counting one row for each header and one for each restaurant. With themes
     * A (2 restaurants) and B (1 restaurant), positions 1, 2 and 4 return A0, A1 and B0, while the
     * header positions 0 and 3 return null.
     */
    private RestaurantEntity click(int position) {
        int idx = 0;
        for (RestaurantThemeEntity t : mClickRestaurantList) {
            idx++;
            for (RestaurantEntity entity : t.getRestaurantEntity()) {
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
        // A fragment that is already showing search results gets no search action.
        if (!mIsSearch) {
            inflater.inflate(R.menu.search, menu);
        }
    }

    @NonNull
    private List<SectionedRecyclerViewAdapter.Section> setSection(ArrayList<RestaurantThemeEntity> restaurantList) {
        List<SectionedRecyclerViewAdapter.Section> sections = new ArrayList<>();
        int idx = 0;
        int section = 0;
        for (RestaurantThemeEntity themeEntity : restaurantList) {
            sections.add(new SectionedRecyclerViewAdapter.Section(section, restaurantList.get(idx).getThemeName()));
            section = section + themeEntity.getRestaurantEntity().size();
            idx++;
        }
        return sections;
    }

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
        // Home navigates up and the search action opens restaurant search. Any other item goes to
        // the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(getActivity());
                result = true;
                break;
            case R.id.action_search:
                SearchActivity.start(getActivity(), XArmyApplication.RESTAURANT);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
