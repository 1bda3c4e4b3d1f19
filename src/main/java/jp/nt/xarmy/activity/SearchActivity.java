/*
 * Builds a category search screen from stored Search rows read with ActiveAndroid: tag rows fill
 * the header, and history rows with duplicates removed fill the list. Every search, whether from a
 * tag, a history row or typed text, goes through search(), which saves or reuses the row, reloads
 * the history and pushes the category's result fragment onto the back stack while hiding the list.
 * mCategory is read from the intent in onCreate and must be set before any query runs.
 */
package jp.nt.xarmy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import jp.nt.xarmy.R;
import jp.nt.xarmy.XArmyApplication;
import jp.nt.xarmy.entity.Search;
import jp.nt.xarmy.fragment.list.AttractionWaitFragment;
import jp.nt.xarmy.fragment.list.RestaurantFragment;
import jp.nt.xarmy.fragment.list.ShopFragment;
import jp.nt.xarmy.utility.StyleUtility;
import jp.nt.xarmy.view.adapter.SearchListAdapter;
import jp.nt.xarmy.view.adapter.header.SearchHeaderHolder;

/**
 * Search screen of one category (XArmyApplication.ATTRACTION, RESTAURANT or SHOP). The list shows
 * the category's tags as its header and the search history below. A search shows the category's
 * list, filtered by the server, in place of the list; back returns to the list.
 */
public class SearchActivity extends AppCompatActivity {

    @Bind(R.id.toolbar) Toolbar toolBar;
    @Bind(R.id.search_word) EditText searchWord;
    @Bind(R.id.list) ListView list;

    private int mCategory;
    private SearchListAdapter mAdapter;

    /**
     * The category travels as the "category" extra; onCreate falls back to ATTRACTION when it is
     * absent.
     */
    public static void start(Activity activity, int category) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("category", category);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Must follow setContentView so the bound views exist; the toolbar is used right after.
        ButterKnife.bind(this);

        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolBar.setBackgroundColor(StyleUtility.getThemeColor(getApplicationContext()));
        new StyleUtility().setMaterialColor(this);

        // Read before getTags and getHistory below, which both filter on it.
        mCategory = getIntent().getIntExtra("category", XArmyApplication.ATTRACTION);

        SearchHeaderHolder header = new SearchHeaderHolder(getLayoutInflater());
        // The tags come from saved rows, so the header stays empty until some tag row exists.
        header.tagGroup.setTags(getTags());
        header.setListener(new SearchHeaderHolder.HeaderListener() {
            @Override
            public void onTagClick(int position, String text) {
                search(text, true);
            }

            @Override
            public void onTagLongClick(int position, String text) {
            }
        });
        // Added as not selectable, so taps on it don't reach the item listener; tag taps go
        // through HeaderListener instead.
        list.addHeaderView(header.view, null, false);

        mAdapter = new SearchListAdapter(this);
        mAdapter.setSearchList(getHistory());
        // Set after addHeaderView; on older Android versions, adding a header after setAdapter
        // throws.
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition on the parent accounts for the header row, so the position
                // maps to the right history item.
                Search search = (Search) parent.getItemAtPosition(position);
                search(search.word, search.isTag);
            }
        });

        searchWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String word = v.getText().toString().trim();
                // Blank input is ignored, but the action is still consumed by returning true; for
                // example "  " trims to "" and nothing happens.
                if (!word.isEmpty()) {
                    search(word, false);
                }
                return true;
            }
        });

        // The list shows again when back has taken the result away.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // A count of 0 means no result fragment is left; for example, one search followed
                // by back goes from 1 to 0 and shows the list again.
                list.setVisibility(getSupportFragmentManager().getBackStackEntryCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * The tag rows are saved again on every start, so each word is taken once.
     */
    private String[] getTags() {
        // A LinkedHashSet keeps the first-seen order while dropping duplicate words.
        LinkedHashSet<String> tags = new LinkedHashSet<>();
        for (Search search : new Select().from(Search.class)
                .where("categoryFlag = ?", mCategory)
                .where("isTag = ?", true)
                .execute()) {
            tags.add(search.word);
        }
        return tags.toArray(new String[0]);
    }

    /**
     * The category's rows, newest first, one row per word.
     */
    private ArrayList<Search> getHistory() {
        ArrayList<Search> history = new ArrayList<>();
        LinkedHashSet<String> words = new LinkedHashSet<>();
        for (Search search : new Select().from(Search.class)
                .where("categoryFlag = ?", mCategory)
                .orderBy("created_at DESC")
                .execute()) {
            // add returns false for a word already seen, and rows come newest first, so the newest
            // row of each word is kept. For example, rows b(3), a(2), b(1) give b(3), a(2).
            if (words.add(search.word)) {
                history.add(search);
            }
        }
        return history;
    }

    /**
     * Saves the word to the history (an earlier row of the same word moves to the top) and shows
     * the category's list filtered by it.
     */
    private void search(String word, boolean isTag) {
        // Finds the newest row of this word in the category, whether it is a tag or a history row.
        Search search = new Select().from(Search.class)
                .where("categoryFlag = ? AND Word = ?", mCategory, word)
                .orderBy("created_at DESC")
                .executeSingle();
        if (search == null) {
            search = new Search(word, mCategory, isTag);
        } else {
            // A new Search with the given isTag is created only when no row exists; otherwise the
            // existing row is reused, so isTag is not applied to it.
            search.update();
        }
        search.save();

        // Reloaded after the save so the searched word takes its new place in the list.
        mAdapter.setSearchList(getHistory());
        mAdapter.notifyDataSetChanged();

        Fragment fragment;
        // Any category other than RESTAURANT and SHOP, ATTRACTION included, gets the attraction
        // list.
        switch (mCategory) {
            case XArmyApplication.RESTAURANT:
                fragment = RestaurantFragment.newInstance(search, true);
                break;
            case XArmyApplication.SHOP:
                fragment = ShopFragment.newInstance(search, true);
                break;
            default:
                fragment = AttractionWaitFragment.newInstance(search, true);
                break;
        }
        // Each search adds its own back stack entry, so back steps through earlier results before
        // the list returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
        // Hidden now; the back stack listener sets the same state once the asynchronous commit
        // runs.
        list.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the whole screen rather than popping a result fragment.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
