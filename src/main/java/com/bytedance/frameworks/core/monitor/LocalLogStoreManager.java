package com.bytedance.frameworks.core.monitor;

import android.content.ContentValues;
import android.content.Context;

import com.bytedance.frameworks.core.monitor.c.LogEntry;

/**
 * Store of the monitor library's log table, served by MonitorContentProvider.
 */
public class LocalLogStoreManager extends AbsStoreManager<LogEntry> {

    public LocalLogStoreManager(Context context, String aid) {
        super(context, aid);
    }

    @Override
    ContentValues toContentValues(LogEntry log) {
        ContentValues values = new ContentValues();
        values.put(getTypeColumn(), log.type);
        values.put(getType2Column(), log.type2);
        values.put(getVersionIdColumn(), log.versionId);
        values.put(getDataColumn(), log.data);
        values.put(getCreateTimeColumn(), log.createTime);
        values.put(getSampledColumn(), log.isSampled ? 1 : 0);
        values.putNull(getDeleteFlagColumn());
        return values;
    }

    @Override
    public String getTableName() {
        return MonitorContentProvider.TABLE_LOCAL_LOG;
    }

    @Override
    public String getUriPath() {
        return "monitor";
    }
}
