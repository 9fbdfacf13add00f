/*
 * Holds the fields of one report as plain mutable fields. Callers set them directly, except for
 * three package-access fields that have setters. Most string fields start empty, the timeout,
 * limit and batch fields start as the text "200", and the later identity and request fields start
 * as null, so readers must handle both empty and null values.
 */
package com.lemon.faceu.decorate.report;

import com.lemon.faceu.filter.FilterConfig;
import com.lemon.faceu.filter.facedecorate.DecorateConfig;

import java.util.ArrayList;
import java.util.List;

public class ReportData {

    public String scene = "";
    public String source = "";
    public String action = "";

    public String category = "";
    public String label = "";
    public String module = "";
    public String page = "";
    public String event = "";
    public String stage = "";
    public String mode = "";
    public String result = "";
    public String text = "";

    /**
     * Starts as an empty mutable list, so callers can add tags without creating a list first.
     */
    public List<String> tags = new ArrayList<>();

    public String filterName = "";
    public String filterParam = "";

    public String faceId = "";
    public String effectId = "";
    public String stickerId = "";
    /**
     * quality and confidence are the only numeric settings with non-zero defaults, 100 and 0.5f.
     */
    public int quality = 100;
    public String beautyLevel = "";
    public String smoothLevel = "";
    public String whitenLevel = "";
    /**
     * These have package access and stay null until code in this package assigns them.
     */
    FilterConfig filterConfig = null;
    DecorateConfig decorateConfig = null;

    public String faceRect = "";
    public String faceAngle = "";
    public String faceCount = "";
    public String eyeState = "";
    public String mouthState = "";
    public String noseState = "";
    public String skinTone = "";
    public String lightLevel = "";

    public String cameraFacing = "";
    public String previewWidth = "";
    public String previewHeight = "";
    public String captureWidth = "";
    public String captureHeight = "";
    public String frameRate = "";
    public String bitrate = "";
    public String codec = "";

    /**
     * These nine settings are stored as strings that all default to "200", so any arithmetic on
     * them needs parsing first.
     */
    public String timeoutMs = "200";
    public String connectTimeout = "200";
    public String readTimeout = "200";
    public String writeTimeout = "200";
    public String retryDelay = "200";
    public String pingInterval = "200";
    public String uploadLimit = "200";
    public String downloadLimit = "200";
    public String batchSize = "200";
    public float confidence = 0.5f;

    /**
     * timestamp defaults to 0 and errorCode to null until a caller sets them.
     */
    public long timestamp;
    public Integer errorCode;
    public String errorMessage = "";
    public String errorStack = "";

    public String deviceId = "";
    public String imei = "";
    public String osName = "";
    public String osVersion = "";
    public String deviceModel = "";
    public String brand = "";
    /**
     * From here on, the string fields have no initializer and start as null rather than empty.
     */
    public String manufacturer;
    
    public String appVersion;
    public String buildNumber;
    public String networkType;
    public String userId;
    public String sessionId;
    public String traceId;
    public String locale;

    /**
     * requestId, responseCode and statusCode have package access, so code outside the package can
     * write them only through the setters below.
     */
    String requestId;
    String responseCode;
    Integer statusCode;
    Integer retryCount;
    Integer pageSize;
    public int pageIndex;
    public String sdkVersion;
    public String channel;

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }
}
