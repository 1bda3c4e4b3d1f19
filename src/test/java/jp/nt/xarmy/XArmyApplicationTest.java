/*
 * Checks that starting the application stores the tag words of the stored park as Search rows in
 * the ActiveAndroid database, one set per category: attraction, restaurant and shop. The local
 * server starts before the application exists because its onCreate sends the tag requests. The
 * test polls the database until the rows match, then asserts.
 */
package jp.nt.xarmy;

import static jp.co.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.activeandroid.query.Select;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import jp.nt.xarmy.entity.Search;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** The app's start saves the stored park's tags as Search rows of their categories. */
@RunWith(RobolectricTestRunner.class)
public class XArmyApplicationTest {

    @BeforeClass
    public static void startServer() {
        // runs before the application is created, whose onCreate sends the tag requests
        StandInServer.start(StandInServer.PORT);
    }

    @Test
    public void start_savesTagsOfStoredParkAsSearchRows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof XArmyApplication);

        // the stored park is park_tdl ("1") until the user picks the other one
        Map<Integer, Set<String>> expected = new HashMap<>();
        expected.put(XArmyApplication.ATTRACTION, new HashSet<>(Arrays.asList("ライド", "シアター", "スリル", "ウォークスルー")));
        expected.put(XArmyApplication.RESTAURANT, new HashSet<>(Arrays.asList("洋食", "カレー", "スイーツ", "ピザ")));
        expected.put(XArmyApplication.SHOP, new HashSet<>(Arrays.asList("ぬいぐるみ", "文房具", "お菓子")));

        // The waitFor result is ignored; the assertEquals that follows reports the difference if
        // the rows never matched.
        waitFor(() -> savedTags().equals(expected));
        assertEquals(expected, savedTags());
    }

    /**
     * Runs one query per category on categoryFlag and asserts that every row is marked isTag.
     * Words go into a set, so row order and duplicate rows do not affect the comparison.
     */
    private static Map<Integer, Set<String>> savedTags() {
        Map<Integer, Set<String>> saved = new HashMap<>();
        for (int category : new int[] {XArmyApplication.ATTRACTION, XArmyApplication.RESTAURANT, XArmyApplication.SHOP}) {
            Set<String> words = new HashSet<>();
            for (Search search : new Select().from(Search.class).where("categoryFlag = ?", category).execute()) {
                assertTrue(search.isTag);
                words.add(search.word);
            }
            saved.put(category, words);
        }
        return saved;
    }
}
