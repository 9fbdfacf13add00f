/*
 * Robolectric tests for LocalLogStoreManager working over the app's content provider. They cover
 * insert and read-back, filtered and paged reads, the cached sampled count, weeding past the max
 * count, and deletes by time, id and version. log() stamps each row's data as "type2@time", so
 * assertions name rows by type2 and creation time. Some steps write through the resolver directly,
 * to set columns or to add rows the store does not see.
 */
package com.bytedance.frameworks.core.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.bytedance.frameworks.core.monitor.a.MonitorConfig;
import com.bytedance.frameworks.core.monitor.c.LogEntry;
import com.lemon.faceu.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalLogStoreManagerTest extends AppTestBase {
    private static final long END = Long.MAX_VALUE;
    private LocalLogStoreManager store;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        store = new LocalLogStoreManager(RuntimeEnvironment.getApplication(), "1138");
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Rows left by another test would be read and counted, so the table is emptied first.
        resolver.delete(store.getUri(), null, null);
    }

    private static LogEntry log(String type, String type2, long version, long time, boolean sampled) {
        LogEntry e = LogEntry.ofType2(type2).setVersionId(version).setData(type2 + "@" + time);
        e.type = type;
        e.createTime = time;
        e.isSampled = sampled;
        return e;
    }

    private static List<String> data(List<? extends LogEntry> entries) {
        List<String> out = new ArrayList<>();
        for (LogEntry e : entries) {
            out.add(e.data);
        }
        return out;
    }

    private List<String> all() {
        return data(store.getLocalLog(0, END, null, null));
    }

    @Test
    public void insertsThroughProviderAndReadsBack() {
        long id = store.insertLocalLog(log("api", "v1", 3, 10, false));
        List<LogEntry> read = store.getLocalLog(0, END, null, null);
        assertEquals(1, read.size());
        assertEquals(id, read.get(0).id);
        assertEquals(3, read.get(0).versionId);
        assertEquals("v1@10", read.get(0).data);
        assertEquals(1, store.queryLogTotalCount());
        // A null entry inserts nothing and returns -1 instead of an id.
        assertEquals(-1, store.insertLocalLog(null));
    }

    @Test
    public void readsFilterLimitAndOffset() {
        store.insertLocalLogBatch(Arrays.asList(log("a", "v1", 1, 10, false), log("b", "v1", 1, 20, true),
                log("a", "v1", 2, 30, true), log("a", "v2", 2, 40, false), log("b", "v1", 2, 50, false)));
        ContentValues flagged = new ContentValues();
        flagged.put("delete_flag", 1);
        // Flags the time-50 row through the provider, bypassing the store.
        resolver.update(store.getUri(), flagged, "createtime = ?", new String[]{"50"});

        // Legacy reads skip the flagged row, so the v1 rows are 10, 20 and 30. The limit "1,2"
        // skips one and takes two, giving 20 and 30, and an empty type2 gives nothing.
        assertEquals(Arrays.asList("v1@20", "v1@30"), data(store.getLegacyLog(0, END, "v1", "1,2")));
        assertEquals(Arrays.asList("v1@10", "v1@20", "v1@30"), data(store.getLegacyLog(0, END, "v1", null)));
        assertEquals(Arrays.asList("v1@20"), data(store.getLegacyLog(15, 25, "v1", "0,5")));
        assertTrue(store.getLegacyLog(0, END, "", null).isEmpty());

        assertEquals(Arrays.asList("v2@40"), data(store.getLocalLog(0, END, Collections.singletonList("v2"), null)));
        assertEquals(Arrays.asList("v1@30", "v2@40"), data(store.getLocalLog(25, 45, null, null)));
        // getLocalLog applies the same limit across all types: it skips 10 and takes 20 and 30.
        assertEquals(Arrays.asList("v1@20", "v1@30"), data(store.getLocalLog(0, END, null, "1,2")));

        // The sampled rows are 20 (type b) and 30 (type a). The type filter keeps only 30, and a
        // limit of 1 with no filter returns the earlier row, 20.
        assertEquals(Arrays.asList("v1@30"), data(store.getLogSampled(Collections.singletonList("a"), 10)));
        assertEquals(Arrays.asList("v1@20"), data(store.getLogSampled(null, 1)));
        assertEquals("b", store.getLogSampled(null, 1).get(0).type);

        store.deleteLegacyLog(0, END, "v1");
        // Deleting v1 legacy rows removes 10 and 20, while 30 and the flagged 50 survive in the
        // getLocalLog read.
        assertEquals(Arrays.asList("v1@30", "v2@40", "v1@50"), all());
    }

    @Test
    public void sampledCountIsCachedForElevenReads() {
        store.insertLocalLog(log("a", "v1", 1, 10, true));
        store.insertLocalLog(log("a", "v1", 1, 20, true));
        ContentValues row = new ContentValues();
        row.put("is_sampled", 1);
        // This third sampled row bypasses the store, so only a fresh count sees it.
        resolver.insert(store.getUri(), row);
        for (int i = 0; i < 11; i++) {
            assertEquals(2, store.getLogSampledCount());
        }
        // The cached 2 is served for eleven reads; the twelfth recounts, finds the
        // resolver-inserted row and matches the direct query.
        assertEquals(3, store.getLogSampledCount());
        assertEquals(3, store.queryLogSampledCount());
    }

    @Test
    public void weedsOutUnsampledRowsPastMaxCount() {
        MonitorConfig.setLogMaxCount("1138", 3);
        store.updateMaxCount();
        // With a max of 3, inserting 10 (sampled), 20 and 30 fills the table and removes the
        // oldest unsampled row, 20. The next insert removes 30 the same way, while the sampled 10
        // stays.
        store.insertLocalLog(log("a", "v1", 50, 10, true));
        store.insertLocalLog(log("a", "v1", 50, 20, false));
        store.insertLocalLog(log("a", "v1", 50, 30, false));
        assertEquals(Arrays.asList("v1@10", "v1@30"), all());
        store.insertLocalLog(log("a", "v1", 50, 40, false));
        assertEquals(Arrays.asList("v1@10", "v1@40"), all());

        MonitorConfig.setLogMaxCount("1138", 0);
        store.updateMaxCount();
        // A configured max of 0 is not applied; the store falls back to 40000.
        assertEquals(40000, store.getMaxCount());
    }

    @Test
    public void deletedRowsFreeTheirPlace() {
        store.setMaxCount(3);
        long id = store.insertLocalLog(log("a", "v1", 50, 10, false));
        store.insertLocalLog(log("a", "v1", 50, 20, false));
        // Deleting 10 brings the count back to one, so inserting 30 leaves two rows and nothing is
        // weeded. Had the deletion not been counted, the third insert would reach 3 and remove 20.
        store.deleteLocalLogByIds(Collections.singletonList(id));
        store.insertLocalLog(log("a", "v1", 50, 30, false));
        assertEquals(Arrays.asList("v1@20", "v1@30"), all());
    }

    @Test
    public void deletesExpiredAndById() {
        List<Long> ids = new ArrayList<>();
        for (long t = 10; t <= 50; t += 10) {
            ids.add(store.insertLocalLog(log("a", "v1", t, t, false)));
        }
        // Only rows older than 20 go; the row at exactly 20 stays.
        store.cleanExpiredLog(20);
        assertEquals(Arrays.asList("v1@20", "v1@30", "v1@40", "v1@50"), all());
        store.deleteLocalLogByIds(Arrays.asList(ids.get(2), ids.get(4)));
        assertEquals(Arrays.asList("v1@20", "v1@40"), all());
        // Versions below 40 are dropped, so 20 goes and 40 is kept.
        store.weedOutVersionTable(40);
        assertEquals(Arrays.asList("v1@40"), all());
    }
}
