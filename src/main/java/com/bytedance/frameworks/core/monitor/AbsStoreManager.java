package com.bytedance.frameworks.core.monitor;

import android.app.Application;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.frameworks.core.monitor.a.MonitorConfig;
import com.bytedance.frameworks.core.monitor.b.MonitorLogger;
import com.bytedance.frameworks.core.monitor.b.MonitorReporter;
import com.bytedance.frameworks.core.monitor.c.LogEntry;
import com.bytedance.frameworks.core.monitor.e.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public abstract class AbsStoreManager<T extends LogEntry> {
    protected Uri mUri = null;
    protected Context mContext;
    protected String mAuthority;
    protected String mAid;
    /**
     * Row limit checked by ensureCapacity through getMaxCount; setMaxCount falls back to this same
     * 40000 when given a non-positive value.
     */
    protected long maxCount = 40000;
    /**
     * Cached row count; -1 means unknown. ensureCapacity reloads it with queryLogTotalCount
     * whenever it is zero or below, so a negative value left by deletions also forces a fresh
     * query.
     */
    private volatile long localCount = -1;
    /**
     * Cached sampled-row count; a negative value makes getLogSampledCount reload it from the
     * table.
     */
    private long sampledCount = -1;

    /**
     * Number of cached answers getLogSampledCount has given since its last count query.
     */
    private int fastReadCount = 0;

    /**
     * These strings are built during construction, so the getters, including the subclass's
     * getTableName, run before the subclass constructor body. The column order id, version_id,
     * data matches the cursor indexes 0, 1 and 2 read in getLegacyLog and getLocalLog.
     */
    private final String[] logColumns = {getIdColumn(), getVersionIdColumn(), getDataColumn()};
    private final String[] sampledColumns = {getIdColumn(), getTypeColumn(), getVersionIdColumn(), getDataColumn()};
    /**
     * Takes three arguments in order: start time, end time, type2 value; rows with a delete flag
     * are excluded.
     */
    private final String legacySelection = getCreateTimeColumn() + " >=? AND " + getCreateTimeColumn() + " <=?" + " AND " + getDeleteFlagColumn() + " IS NULL" + "  AND " + getType2Column() + " = ? ";
    private final String orderBy = getIdColumn() + " ASC ";
    /**
     * Same as legacySelection plus a fourth argument, the exact version_id whose rows are deleted.
     */
    private final String legacyDeleteSelection = getCreateTimeColumn() + " >=? AND " + getCreateTimeColumn() + " <=?" + " AND " + getDeleteFlagColumn() + " IS NULL" + "  AND " + getType2Column() + " = ? AND " + getVersionIdColumn() + " = ? ";
    private final String sampledCountSql = "SELECT count(*) from "+ getTableName()+" WHERE " + getSampledColumn() + " = 1";
    private final String totalCountSql = "SELECT count(*) FROM "+ getTableName();

    /**
     * Keeps the application context so a long-lived manager holds no shorter-lived context. If
     * getPackageName throws, the error is reported and mAuthority stays null.
     */
    public AbsStoreManager(Context context, String aid) {
        this.mAid = aid;
        mContext = context instanceof Application ? context : context.getApplicationContext();
        try {
            mAuthority = context.getPackageName() + ".monitor";
        } catch (Throwable e) {
            MonitorReporter.getInstance()
            .ensureNotReachHere(e, "MONITORLIB_DB:AbsStoreManager.<init>");
        }
    }

    public Uri getUri() {
        if (mUri == null) {
            String path = "content://" + mAuthority + "/" + getUriPath() + "/" + getTableName();
            mUri = Uri.parse(path);
        }
        return mUri;
    }

    /**
     * insert a log entry
     *
     * @param log monitor log entry
     * @return database id
     */
    public synchronized <I extends T> long insertLocalLog(I log) {
        // Returns -1 for a null entry, a null insert URI or any exception, and then neither
        // counter changes. ensureCapacity runs before the insert so old rows are removed before
        // the table grows past the limit.
        try {
            if (log == null) return -1;
            // weed out
            ensureCapacity(1);

            ContentValues values = toContentValues(log);

            ContentResolver resolver = mContext.getContentResolver();
            Uri uri = resolver.insert(getUri(), values);
            if (uri == null) return -1;
            localCount += 1;
            if (log.isSampled) {
                // An unknown sampled count restarts from zero here and then counts this row.
                if (sampledCount < 0) {
                    sampledCount = 0;
                }
                ++sampledCount;
            }
            try {
                // The row id is read from the last segment of the returned URI; if that is not a
                // number the row is still stored, but 1 is returned.
                return Long.parseLong(uri.getLastPathSegment());
            } catch (Exception e) {
                MonitorReporter.getInstance()
                .ensureNotReachHere(e, "MONITORLIB_DB:AbsStoreManager.insertLocalLog");
                return 1;
            }
        } catch (Exception e) {
            MonitorReporter.getInstance()
            .ensureNotReachHere(e, "MONITORLIB_DB:AbsStoreManager.insertLocalLog");
            return -1;
        }
    }

    /**
     * Splits the list into applyBatch calls of at most 100 inserts each, so 250 entries give
     * batches of 100, 100 and 50. Capacity is checked once for the whole list before any batch
     * runs.
     */
    protected synchronized void insertLocalLogBatch(List<? extends T> logList) {
        if (logList == null || logList.size() == 0) return;
        final int size = logList.size();
        ensureCapacity(logList.size());
        int restCount = 0;
        while (restCount < size) {
            int i;
            ArrayList<ContentProviderOperation> insertList = new ArrayList<>(8);
            // at most 100 operations per batch
            for (i = 0; i < 100 && restCount < size; i++, restCount++) {
                ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(getUri());
                T entry = logList.get(restCount);
                // sampledCount is raised before the batch is applied; a failed batch resets it to
                // -1 below.
                if (entry.isSampled) {
                    if (sampledCount < 0) {
                        sampledCount = 0;
                    }
                    ++sampledCount;
                }
                builder.withValues(toContentValues(entry));
                insertList.add(builder.build());
            }
            try {
                mContext.getContentResolver().applyBatch(mAuthority, insertList);
                // Only a batch that applied without an exception adds to localCount.
                localCount += insertList.size();
            } catch (Exception e) {
                // The sampled rows counted above were not stored: the count is unknown again.
                sampledCount = -1;
                MonitorReporter.getInstance()
                .ensureNotReachHere(e, "MONITORLIB_DB:AbsStoreManager.insertLocalLogBatch");
            }
        }
    }

    /**
     * get logs of the given version
     *
     * @param startTime    start time of createtime
     * @param endTime      end time of create time
     * @param version      the specific version
     * @param limitOffsets limit & offsets
     * @return logList
     */
    public synchronized List<LogEntry> getLegacyLog(long startTime, long endTime, String version, String limitOffsets) {
        // Returns an empty list for an empty version, an empty cursor or any error, and the cursor
        // is always closed in finally.
        if (TextUtils.isEmpty(version)) return Collections.emptyList();
        Cursor c = null;
        try {
            String[] args = {String.valueOf(startTime), String.valueOf(endTime), version};
            // build limit...
            String[] split = limitOffsets != null ? limitOffsets.split(",") : new String[0];

            String limit = "";
            if (split.length == 2) {
                limit = " LIMIT " + split[1] + " OFFSET " + split[0];
            }
            c = mContext.getContentResolver().query(getUri(), logColumns, legacySelection, args, orderBy + limit);
            if (c != null && c.getCount() > 0) {
                List<LogEntry> entryList = new LinkedList<>();
                while (c.moveToNext()) {
                    long idx = c.getLong(0);
                    long versionId = c.getLong(1);
                    String logData = c.getString(2);
                    // Entries are tagged with the requested version as their type2 value.
                    LogEntry entry = LogEntry.ofType2(version).setVersionId(versionId).setData(logData).setId(idx);
                    entryList.add(entry);
                }
                return entryList;
            }
        } catch (Throwable e) {
            MonitorReporter.getInstance()
            .ensureNotReachHere(e, "MONITORLIB_DB:AbsStoreManager.getLegacyLog");
        } finally {
            safeCloseCursor(c);
        }
        return Collections.emptyList();
    }

    /**
     * get all log types data, if channels is null or empty,it will return all monitor data
     *
     * @param startTime    start time of createtime
     * @param endTime      end time of create time
     * @param channels     the specific channels
     * @param limitOffsets limit & offsets
     * @return logList
     */
    public synchronized List<LogEntry> getLocalLog(long startTime, long endTime, List<String> channels, String limitOffsets) {
        // Unlike getLegacyLog, this selection does not exclude rows with a delete flag.
        List<LogEntry> ret;
        Cursor c = null;
        try {
            String selection = getCreateTimeColumn() + " >=? AND " + getCreateTimeColumn() + " <=? ";
            String[] args;
            if (channels != null && channels.size() > 0) {
                // One placeholder per channel, matched against type2: three channels give "IN (
                // ?,?,? )" and a five-element args array with the start and end times first.
                selection += " AND " + getType2Column() + " IN ( " + TextUtils.join(",", Collections.nCopies(channels.size(), "?")) + " )";
                args = new String[channels.size() + 2];
                args[0] = String.valueOf(startTime);
                args[1] = String.valueOf(endTime);
                for (int i = 0; i < channels.size(); i++) {
                    args[i + 2] = channels.get(i);
                }
            } else {
                args = new String[2];
                args[0] = String.valueOf(startTime);
                args[1] = String.valueOf(endTime);
            }
            // build limit...
            String[] split = limitOffsets != null ? limitOffsets.split(",") : new String[0];

            String limit = "";
            if (split.length == 2) {
                limit = " LIMIT " + split[1] + " OFFSET " + split[0];
            }
            c = mContext.getContentResolver().query(getUri(), logColumns, selection, args, orderBy + limit);
            if (c != null && c.getCount() > 0) {
                List<LogEntry> entryList = new LinkedList<>();
                while (c.moveToNext()) {
                    long idx = c.getLong(0);
                    long versionId = c.getLong(1);
                    String logData = c.getString(2);
                    // Entries built here carry id, version and data but no channel.
                    LogEntry entry = new LogEntry().setVersionId(versionId).setData(logData).setId(idx);
                    entryList.add(entry);
                }
                ret = entryList;
            } else {
                ret = Collections.emptyList();
            }
        } catch (Throwable e) {
            MonitorReporter.getInstance()
            .ensureNotReachHere(e, "MONITORLIB_DB:AbsStoreManager.getLocalLog");
            ret = Collections.emptyList();
        } finally {
            safeCloseCursor(c);
        }
        return ret;
    }

    /**
     * delete certain version legacy log
     *
     * @param startTime start time of createtime
     * @param endTime   end time of createtime
     * @param version   the specific version
     */
    public synchronized void deleteLegacyLog(long startTime, long endTime, String version) {
        // Deletes only the rows that share the version_id of the oldest matching row, not every
        // version in the range. Neither cached counter is changed.
        if (TextUtils.isEmpty(version)) return;
        // "0,1" means offset 0, limit 1: only the lowest-_id row in the range is fetched.
        List<LogEntry> entries = getLegacyLog(startTime, endTime, version, "0,1");
        if (CollectionUtils.isEmpty(entries)) return;
        try {
            long cacheVersion = entries.get(0).versionId;
            String[] args = {String.valueOf(startTime), String.valueOf(endTime), version, String.valueOf(cacheVersion)};
            mContext.getContentResolver().delete(getUri(), legacyDeleteSelection, args);
        } catch (Throwable e) {
            MonitorReporter.getInstance()
            .ensureNotReachHere(e, "MONITORLIB_DB:AbsStoreManager.deleteLegacyLog");
        }

    }

    /**
     * query sampled logs
     *
     * @param channels the specific channels
     * @param limit    limit
     */
    public synchronized List<? extends LogEntry> getLogSampled(List<String> channels, int limit) {
        // Selects sampled rows without a delete flag, ordered by _id ascending and capped at limit
        // rows.
        List<LogEntry> ret;
        Cursor c = null;
        try {
            String selection = getSampledColumn() + " = ?" + " AND " + getDeleteFlagColumn() + " IS NULL ";
            String[] args;
            if (channels != null && channels.size() > 0) {
                // Channels here are matched against the type column, not type2 as in getLocalLog.
                selection += " AND " + getTypeColumn() + " IN ( " + TextUtils.join(",", Collections.nCopies(channels.size(), "?")) + " ) ";
                args = new String[channels.size() + 1];
                args[0] = String.valueOf(1);
                for (int i = 0; i < channels.size(); i++) {
                    args[i + 1] = channels.get(i);
                }
            } else {
                args = new String[1];
                args[0] = String.valueOf(1);
            }
            c = mContext.getContentResolver().query(getUri(), sampledColumns, selection, args, orderBy + " LIMIT " + limit);
            if (c != null && c.getCount() > 0) {
                List<LogEntry> entryList = new LinkedList<>();
                // Columns are located by name, so their positions in sampledColumns do not matter.
                int idIdx = c.getColumnIndex(getIdColumn());
                int typeIdx = c.getColumnIndex(getTypeColumn());
                int versionIdx = c.getColumnIndex(getVersionIdColumn());
                int dataIdx = c.getColumnIndex(getDataColumn());

                while (c.moveToNext()) {
                    long id = c.getLong(idIdx);
                    String channel = c.getString(typeIdx);
                    long version = c.getLong(versionIdx);
                    String data = c.getString(dataIdx);
                    LogEntry entry = new LogEntry(id, channel, version, data);
                    entryList.add(entry);
                }
                ret = entryList;
            } else {
                ret = Collections.emptyList();
            }
        } catch (Throwable e) {
            MonitorReporter.getInstance()
            .ensureNotReachHere(e, "MONITORLIB_DB:AbsStoreManager.getLogSampled");
            // Besides being reported, the failure is also written to the Android log.
            Log.e("AbsStoreManager", "obtain monitor logs failed:" + e.toString());
            ret = Collections.emptyList();
        } finally {
            safeCloseCursor(c);
        }
        return ret;
    }

    /**
     * return log sampled count
     **/
    public synchronized long queryLogSampledCount() {
        // Returns -1 when the query fails or yields no row.
        Cursor cursor = null;
        long count = -1;
        try {
            cursor = MonitorContentProvider.rawQuery(mContext, getUri(), sampledCountSql, null);
            if (cursor != null && cursor.moveToNext()) {
                count = cursor.getLong(0);
            }
        } catch (Exception e) {
            MonitorReporter.getInstance()
                    .ensureNotReachHere(e, "MONITORLIB_DB:AbsStoreManager.getLogSampledCountInner");
        } finally {
            safeCloseCursor(cursor);
        }
        return count;
    }

    /**
     * Returns the cached count until more than 10 cached reads have happened: from a fresh value,
     * the next 11 calls reuse it and the 12th queries again. A failed query stores -1, so the
     * following call queries again.
     */
    public synchronized long getLogSampledCount() {
        if (MonitorLogger.isDebugMode()) {
            log(getClass().getSimpleName() + " -> getLogSampledCount, mTotalSampleCount: " + sampledCount + " , mFastReadSampleTimes: " + fastReadCount);
        }
        if (sampledCount < 0 || fastReadCount > 10) {
            sampledCount = queryLogSampledCount();
            fastReadCount = 0;
        } else {
            fastReadCount++;
        }
        return sampledCount;
    }

    /**
     * return log table count
     **/
    public synchronized long queryLogTotalCount() {
        // Counts every row, sampled and delete-flagged ones included; returns -1 on failure or no
        // row.
        Cursor cursor = null;
        long count = -1;
        try {
            cursor = MonitorContentProvider.rawQuery(mContext, getUri(), totalCountSql, null);
            if (cursor != null && cursor.moveToNext()) {
                count = cursor.getLong(0);
            }
        } catch (Exception e) {
            MonitorReporter.getInstance()
                    .ensureNotReachHere(e, "MONITORLIB_DB:AbsStoreManager.getLogTotalCount");
        } finally {
            safeCloseCursor(cursor);
        }
        return count;
    }

    /**
     * Maps one entry to the column values of a new row; both insert paths use it.
     */
    abstract ContentValues toContentValues(T log);

    /**
     * weed out old logs when the table would reach the max count
     *
     * @param insertCount count of logs about to be inserted
     */
    private synchronized void ensureCapacity(long insertCount) {
        if (MonitorLogger.isDebugMode()) {
            log(getClass().getSimpleName() + " -> deleteLocalLogByIds:");
        }
        if (localCount <= 0) {
            localCount = queryLogTotalCount();
        }
        long totalCount = localCount + insertCount;
        if (totalCount >= getMaxCount()) {
            weedOutOldLogs(5000L);
        }
    }

    /**
     * Subclasses may override this to use a different limit than maxCount.
     */
    protected long getMaxCount() {
        return maxCount;
    }

    /**
     * Deletes up to deleteCount unsampled rows with the lowest _id, so sampled rows are never
     * removed here, then removes rows older than the oldest remaining version. localCount drops by
     * deleteCount even if fewer rows matched.
     */
    public synchronized void weedOutOldLogs(long deleteCount) {
        if (deleteCount <= 0) return;
        try {
            // _id and is_sampled are written literally here rather than through the column
            // getters.
            String sql = " DELETE FROM " + getTableName() + " WHERE _id IN (SELECT _id FROM " + getTableName() + " WHERE is_sampled = 0 ORDER BY _id ASC LIMIT " + deleteCount + ")";
            MonitorContentProvider.execSql(mContext, getUri(), sql);
            localCount -= deleteCount;

            weedOutVersionTableIfNeed();
        } catch (Exception e) {
            MonitorReporter.getInstance()
            .ensureNotReachHere(e, "MONITORLIB_DB:AbsStoreManager.weedOutOldLogs");
        }
    }

    /**
     * No selection is given, so the oldest row may be sampled or delete-flagged; an empty table
     * deletes nothing.
     */
    private synchronized void weedOutVersionTableIfNeed() {

        Cursor c = null;
        try {
            // Takes the version_id of the row with the smallest _id and uses it as the version_id
            // threshold below.
            c = mContext.getContentResolver().query(getUri(), new String[]{getVersionIdColumn()}, null, null, orderBy);
            if (c != null && c.moveToNext()) {
                long firstVersion = c.getLong(0);
                weedOutVersionTable(firstVersion);
            }
        } catch (Throwable e) {
            MonitorReporter.getInstance()
            .ensureNotReachHere(e, "MONITORLIB_DB:AbsStoreManager.weedOutVersionTableIfNeed");
        } finally {
            safeCloseCursor(c);
        }
    }

    /**
     * clean log which's createtime less than {@param expiredTime}
     */
    public synchronized void cleanExpiredLog(long expiredTime) {
        // Removes rows of every kind, sampled ones included, created strictly before expiredTime;
        // the cached counters are not changed.
        if (expiredTime < 0) return;
        try {
            String selection = getCreateTimeColumn() + "< ? ";
            String[] args = {String.valueOf(expiredTime)};

            mContext.getContentResolver().delete(getUri(), selection, args);
        } catch (Exception e) {
            MonitorReporter.getInstance()
            .ensureNotReachHere(e, "MONITORLIB_DB:AbsStoreManager.cleanExpiredLog");
        }
    }

    /**
     * erase logs whose version_id is less than {@param versionId}
     */
    public synchronized void weedOutVersionTable(long versionId) {
        // Negative values are ignored; rows whose version_id equals versionId are kept.
        if (versionId < 0) return;
        // Rows are deleted from this same table through the content provider; the cached counters
        // are not changed.
        try {
            String selection = getVersionIdColumn() + "< ? ";
            String[] args = {String.valueOf(versionId)};
            mContext.getContentResolver().delete(getUri(), selection, args);
        } catch (Exception e) {
            MonitorReporter.getInstance()
            .ensureNotReachHere(e, "MONITORLIB_DB:AbsStoreManager.weedOutVersionTable");
        }
    }

    /**
     * Skips null or already-closed cursors and reports close failures instead of throwing, so it
     * can run in finally blocks without hiding a result.
     */
    protected static void safeCloseCursor(Cursor cursor) {
        try {
            if (cursor != null && !cursor.isClosed()) cursor.close();
        } catch (Exception e) {
            MonitorReporter.getInstance()
            .ensureNotReachHere(e, "MONITORLIB_DB:AbsStoreManager.safeCloseCursor");
        }
    }

    /**
     * delete local log by Ids
     *
     * @param ids deleted log id container
     */
    public synchronized int deleteLocalLogByIds(List<Long> ids) {
        // Returns -1 in every case, whether the list is empty or deletes were applied.
        if (ids == null || ids.size() == 0) return -1;
        if (MonitorLogger.isDebugMode()) {
            log(getClass().getSimpleName() + " -> deleteLocalLogByIds:");
        }
        final int deleteCount = ids.size();
        int restCount = 0;

        while (restCount < deleteCount) {
            int i;
            ArrayList<ContentProviderOperation> deleteList = new ArrayList<>(32);
            // at most 100 operations per batch
            for (i = 0; i < 100 && restCount < deleteCount; i++, restCount++) {
                ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(getUri());
                builder.withSelection(getIdColumn() + " = ? ", new String[]{String.valueOf(ids.get(restCount))});
                deleteList.add(builder.build());
            }
            try {
                mContext.getContentResolver().applyBatch(mAuthority, deleteList);
            } catch (Exception e) {
                MonitorReporter.getInstance()
                .ensureNotReachHere(e, "MONITORLIB_DB:AbsStoreManager.deleteLocalLogByIds");
            }
        }
        // Both counts are reduced by the number of ids given, whether or not each row was sampled
        // or deleted.
        sampledCount -= deleteCount;
        // If these counters fall below zero, the next getLogSampledCount or ensureCapacity call
        // reloads them from the table.
        localCount -= deleteCount;
        return -1;
    }

    /**
     * Reads the configured limit for this aid; a non-positive value ends up as 40000 through
     * setMaxCount.
     */
    public void updateMaxCount() {
        setMaxCount(MonitorConfig.getLogMaxCount(mAid));
    }

    public void setMaxCount(long maxCount) {
        if (maxCount <= 0) {
            this.maxCount = 40000L;
        } else {
            this.maxCount = maxCount;
        }
    }

    /**
     * Tags each message with the aid so output from several managers can be told apart.
     */
    private void log(String msg) {
        MonitorLogger.i(MonitorLogger.TAG + "[" + mAid + "]", msg);
    }

    /**
     * Column names used to build the selections and column lists above; they are package-private,
     * so only classes in this package can override them.
     */
    String getCreateTimeColumn() {
        return "createtime";
    }


    String getVersionIdColumn() {
        return "version_id";
    }

    String getIdColumn() {
        return "_id";
    }

    String getDataColumn() {
        return "data";
    }

    String getTypeColumn() {
        return "type";
    }

    String getType2Column() {
        return "type2";
    }

    String getSampledColumn() {
        return "is_sampled";
    }

    String getDeleteFlagColumn() {
        return "delete_flag";
    }

    /**
     * Used both in the content URI and in the count SQL built at construction.
     */
    public abstract String getTableName();

    /**
     * Middle path segment of the content URI, between the authority and the table name.
     */
    public abstract String getUriPath();
}
