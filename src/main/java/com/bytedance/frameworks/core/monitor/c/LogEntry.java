package com.bytedance.frameworks.core.monitor.c;

/**
 * One monitor log row: its id, channel (type), type2, version id, data and creation time, and
 * whether it was sampled.
 */
public class LogEntry {
    public long id;
    public String type;
    public String type2;
    public long versionId;
    public String data;
    public long createTime = System.currentTimeMillis();
    public boolean isSampled;

    public LogEntry() {
    }

    public LogEntry(long id, String channel, long versionId, String data) {
        this.id = id;
        this.type = channel;
        this.versionId = versionId;
        this.data = data;
    }

    public static LogEntry ofType2(String type2) {
        LogEntry entry = new LogEntry();
        entry.type2 = type2;
        return entry;
    }

    public LogEntry setId(long id) {
        this.id = id;
        return this;
    }

    public LogEntry setVersionId(long versionId) {
        this.versionId = versionId;
        return this;
    }

    public LogEntry setData(String data) {
        this.data = data;
        return this;
    }
}
