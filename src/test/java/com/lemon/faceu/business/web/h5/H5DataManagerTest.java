/*
 * Tests the H5DataManager singleton. onConfigUpdate drops invalid entrance entries, puts the
 * survey first, stores the raw JSON in prefs and posts an ok event. A circular cursor walks the
 * entries through resetIndex, getCurrentEntry and nextEntry. A survey flag in prefs drops the
 * survey. Because INSTANCE outlives each test, every test loads its own config, and tearDown
 * removes the listener and clears the flag.
 */
package com.lemon.faceu.business.web.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lemon.faceu.AppTestBase;
import com.lemon.faceu.common.prefs.PrefsStore;
import com.lm.components.thread.event.EventCenter;
import com.lm.components.thread.event.EventListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class H5DataManagerTest extends AppTestBase {
    private static final String OK_EVENT = "H5EntranceDataOkEvent";
    private final H5DataManager h5 = H5DataManager.INSTANCE;
    private final List<Object> events = new ArrayList<>();
    /**
     * Collects every H5EntranceDataOkEvent posted while the test runs.
     */
    private final EventListener recorder = events::add;
    private PrefsStore prefs;
    private String link;
    private JSONArray entrances;

    @Before
    public void setUp() throws Exception {
        prefs = PrefsStore.getInstance();
        EventCenter.getInstance().addListener(OK_EVENT, recorder);
        // A unique survey link per run keeps survey state left in the singleton from matching.
        link = "https://h5.test/survey" + System.nanoTime();
        // Five entries are built: "a" and "b" are valid, "off" has enable false, "ftp" has an ftp
        // icon URL, and one has an empty title; only a and b survive filtering.
        entrances = new JSONArray().put(entry("a", "https://h5.test/a.png")).put(entry("off", "https://h5.test/o.png").put("enable", false))
                .put(entry("ftp", "ftp://h5.test/f.png")).put(entry("", "https://h5.test/n.png")).put(entry("b", "https://h5.test/b.png"));
    }

    @After
    public void tearDown() {
        EventCenter.getInstance().removeListener(OK_EVENT, recorder);
        prefs.setInt("sys_h5_survey_flag", 0);
    }

    @Test
    public void configUpdateKeepsValidEntriesSurveyFirst() throws Exception {
        h5.onConfigUpdate(survey(), entrances);
        assertEquals(Arrays.asList("survey", "a", "b"), titles());
        // One ok event is posted for the first update.
        assertEquals(1, events.size());
        assertTrue(prefs.getString("settings_sys_h5_survey_json_string", "").contains("survey"));
        // The whole raw array is stored, including the entries filtering dropped.
        assertEquals(entrances.toString(), prefs.getString("settings_sys_h5_entrance_json_array_string", ""));
        h5.onConfigUpdate(survey(), entrances);
        // A second update with the same data rebuilds the list instead of appending duplicates.
        assertEquals(Arrays.asList("survey", "a", "b"), titles());
    }

    @Test
    public void roundRobinSurveyUrlAndReport() throws Exception {
        h5.onConfigUpdate(survey(), entrances);
        h5.resetIndex();
        // After resetIndex the current entry is the survey and nextEntry advances before
        // returning, so the order is a, b, then a wrap back to survey.
        assertEquals("a", h5.nextEntry().getTitle());
        assertEquals("b", h5.nextEntry().getTitle());
        assertEquals("survey", h5.nextEntry().getTitle());
        // Only the survey's own link counts as a survey URL.
        assertTrue(h5.isSurveyUrl(link));
        assertFalse(h5.isSurveyUrl("https://h5.test/a"));

        // The report uses the current entry, which is the survey after the wrap above.
        h5.reportEntryEvent("h5_click");
        String msg = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatsReporter")) {
            // Keeps the last matching log line, so an older h5_click report from the shared log
            // cannot win.
            msg = item.msg.startsWith("report h5_click") ? item.msg : msg;
        }
        // The JSON encoder escapes "/" as "\/", so the expected URL is escaped the same way.
        assertTrue(msg, msg.contains("\"project\":\"survey\"") && msg.contains("\"url\":\"" + link.replace("/", "\\/") + "\""));
    }

    @Test
    public void reloadRebuildsAndSurveyFlagSkipsSurvey() throws Exception {
        h5.onConfigUpdate(survey(), entrances);
        // reload rebuilds the list from the stored prefs in the same order.
        h5.reload();
        assertEquals(Arrays.asList("survey", "a", "b"), titles());

        prefs.setInt("sys_h5_survey_flag", 1);
        // The link changes so this survey differs from the one stored before.
        link = link + "/2";
        h5.onConfigUpdate(survey(), entrances);
        assertEquals(Arrays.asList("a", "b"), titles());
        // With the flag set, the stored survey JSON is cleared to an empty string.
        assertEquals("", prefs.getString("settings_sys_h5_survey_json_string", "x"));
        h5.reload();
        assertEquals(Arrays.asList("a", "b"), titles());
    }

    /**
     * Walks the cursor from the current entry until nextEntry returns that same instance again;
     * the cap of 10 stops the loop if the cycle never closes.
     */
    private List<String> titles() {
        h5.resetIndex();
        List<String> titles = new ArrayList<>();
        H5EntranceData first = h5.getCurrentEntry();
        H5EntranceData e = first;
        do {
            titles.add(e.getTitle());
            e = h5.nextEntry();
        } while (e != first && titles.size() < 10);
        return titles;
    }

    private JSONObject survey() throws Exception {
        // The survey's deeplink is the per-test link, so isSurveyUrl can be checked against it.
        return entry("survey", "https://h5.test/s.png").put("deeplink", link);
    }

    private static JSONObject entry(String title, String icon) throws Exception {
        // The deeplink is built from the title, and report_name is the title itself.
        return new JSONObject().put("icon_url", icon).put("deeplink", "https://h5.test/" + title).put("report_name", title);
    }
}
