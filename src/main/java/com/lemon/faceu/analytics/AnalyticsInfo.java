package com.lemon.faceu.analytics;

/**
 * Plain config holder passed to setConfig. All fields are public and start as null.
 */
public class AnalyticsInfo {
    public String appId;
    public String appKey;
    public String channel;
    public String version;
    public String appSecret;
}
