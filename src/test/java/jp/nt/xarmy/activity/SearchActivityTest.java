/*
 * Exercises SearchActivity's restaurant search against StandInServer and reads the stored Search
 * rows. setUp waits for the four restaurant tags the application saves and adds an extra カレー tag
 * row. It then launches SearchActivity from the intent built by its own start method. submit fires
 * the keyboard search action. rows and tagRows query the table directly, and restaurantNames reads
 * the results on screen.
 */
package jp.nt.xarmy.activity;

import static jp.co.SdkTestSupport.idle;
import static jp.co.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;

import com.activeandroid.query.From;
import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.nt.xarmy.R;
import jp.nt.xarmy.XArmyApplication;
import jp.nt.xarmy.entity.Search;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** The search screen of the restaurants against the stand-in server (park "1"). */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private SearchActivity activity;

    @BeforeClass
    public static void startServer() {
        // Before the application is created: its onCreate fetches the tags.
        StandInServer.start(StandInServer.PORT);
    }

    @Before
    public void setUp() {
        // The tags arrive after the application starts, so setUp waits until all four restaurant
        // tag rows are in the table.
        assertTrue(waitFor(() -> idle(activity), () -> tagRows().size() == 4));
        // the tags as a second start saves them again
        new Search("カレー", XArmyApplication.RESTAURANT, true).save();

        // A plain host activity lets SearchActivity.start build its real intent, which the shadow
        // then hands to buildActivity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SearchActivity.start(host, XArmyApplication.RESTAURANT);
        Intent intent = shadowOf(host).getNextStartedActivity();
        activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    @Test
    public void word_savedOnce_andItsFilteredListShown() throws Exception {
        submit("ピザ窯");
        Search first = rows("ピザ窯").get(0);
        // The pause puts the second save's created_at on a later millisecond, since after needs a
        // strictly later time.
        Thread.sleep(5);
        activity.onBackPressed();
        submit("ピザ窯");

        List<Search> rows = rows("ピザ窯");
        // A repeated word updates its row rather than adding a second one, so the history keeps
        // one line per word.
        assertEquals(1, rows.size());
        assertEquals(first.getId(), rows.get(0).getId());
        assertTrue(rows.get(0).created_at.after(first.created_at));
        assertTrue(waitFor(() -> idle(activity), () -> restaurantNames().equals(Arrays.asList("探検家のピザ窯"))));
        assertEquals(View.GONE, activity.list.getVisibility());

        // back shows the history again: newest first, one row per word (header + 4 tags + the word)
        activity.onBackPressed();
        idle(activity);
        assertEquals(View.VISIBLE, activity.list.getVisibility());
        assertEquals(6, activity.list.getCount());
        // Position 0 holds the header, so index 1 is the newest entry, the word just searched.
        assertEquals("ピザ窯", ((Search) activity.list.getItemAtPosition(1)).word);
    }

    @Test
    public void emptyWordIgnored_tagTapShowsTagFilteredList() {
        submit("  ");
        // The five rows are the four fetched tags plus the duplicate カレー row that setUp saves; the
        // blank word adds none.
        assertEquals(5, rows(null).size());
        assertNull(activity.findViewById(R.id.recycler_view));

        // each tag once
        TagContainerLayout tags = activity.findViewById(R.id.tag_group);
        // Although there are two カレー rows, the chips list each tag once, so child 1 below is the
        // カレー chip.
        assertEquals(Arrays.asList("洋食", "カレー", "スイーツ", "ピザ"), tags.getTags());
        tags.getChildAt(1).performClick();
        assertTrue(waitFor(() -> idle(activity), () -> restaurantNames().equals(Arrays.asList("バザール洋食堂", "密林カレーハウス"))));
        // the tag's row is updated, not added
        assertEquals(5, rows(null).size());
        Search top = (Search) activity.list.getItemAtPosition(1);
        assertEquals("カレー", top.word);
        assertTrue(top.isTag);
    }

    private void submit(String word) {
        activity.searchWord.setText(word);
        // Sending the action straight to the field runs its editor-action listener as a press of
        // the keyboard's search key would, and idle then runs the work it posts.
        activity.searchWord.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(activity);
    }

    private static List<Search> tagRows() {
        return new Select().from(Search.class).where("categoryFlag = ?", XArmyApplication.RESTAURANT)
                .where("isTag = ?", true).execute();
    }

    /** The restaurant rows of that word (all of them for null). */
    private static List<Search> rows(String word) {
        From<Search> from = new Select().from(Search.class).where("categoryFlag = ?", XArmyApplication.RESTAURANT);
        return (word == null ? from : from.where("Word = ?", word)).execute();
    }

    /** The restaurant names the shown list holds. */
    private List<String> restaurantNames() {
        // Returns an empty list while there is no result list. Only laid-out children are read,
        // and children without a shop_name view are skipped.
        List<String> names = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.shop_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }
}
