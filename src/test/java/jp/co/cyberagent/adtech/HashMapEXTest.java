/*
 * Each test builds HashMapEX or Bssid from a literal body and reads it the way callers do: result
 * through Boolean.valueOf, count as a string, and a missing key through getString's default.
 */
package jp.co.cyberagent.adtech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import jp.co.midavex.w.Bssid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server answers as the SDK reads them: values as strings, bad JSON as an empty map. */
@RunWith(RobolectricTestRunner.class)
public class HashMapEXTest {

    @Test
    public void json_valuesReadAsStrings() {
        HashMapEX answer = new HashMapEX("{\"result\": true, \"count\": 3}");
        assertTrue(Boolean.valueOf(answer.get("result")));
        assertEquals("3", answer.get("count"));
        assertEquals("none", answer.getString("missing", "none"));
    }

    @Test
    public void badJson_isEmptyAndReadsAsNotPermitted() {
        HashMapEX answer = new HashMapEX("<html>502 Bad Gateway</html>");
        assertTrue(HashMapEX.empty(answer));
        assertNull(answer.get("result"));
        // Boolean.valueOf of null is false, so a bad answer reads as not permitted instead of
        // throwing.
        assertFalse(Boolean.valueOf(answer.get("result")));
    }

    @Test
    public void bssidAnswer_badJsonOrMissingKeyIsEmpty() {
        HashMapEX bssids = new Bssid().toHashMapExArray("{\"bssids\": [{\"bssid\": \"aa:bb\", \"point_id\": 7}]}");
        // Entries sit under their index as a string key, "0" for the first.
        assertEquals("aa:bb", ((HashMapEX) bssids.get((Object) "0")).get("bssid"));
        // Without point_id the whole answer comes back empty, not just that entry.
        assertTrue(HashMapEX.empty(new Bssid().toHashMapExArray("{\"bssids\": [{\"bssid\": \"aa:bb\"}]}")));
        assertTrue(HashMapEX.empty(new Bssid().toHashMapExArray("<html>502 Bad Gateway</html>")));
    }
}
