// Stand-in for the ad web-view SDK's JS bridge controller (com.ss.android.adwebview).
package com.ss.android.adwebview;

import android.util.Base64;
import android.util.Log;

import com.bytedance.article.common.jsbridge.annotations.JsBridgeMethod;
import com.bytedance.article.common.jsbridge.annotations.JsCallBackRes;
import com.bytedance.article.common.jsbridge.annotations.JsParam;
import com.ss.android.adwebview.base.JsCallResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Serves the page's bridge calls: the page hands its queue over by loading
 * jsbridge://queue/<Base64 JSON array> (the queue format WebJSActivity.parseMsgQueue reads). Each queued
 * {"__msg_type","func","params","__callback_id"} runs the registered bridge object's
 * method whose @JsBridgeMethod value is func, with its @JsParam values taken from params and a
 * JsCallResult holding the callback id.
 */
public class JsbridgeController {
    private static final String TAG = "JsbridgeController";
    private static final String QUEUE = "jsbridge://queue/";

    private final List<Object> bridges = new CopyOnWriteArrayList<>();

    JsbridgeController() {
    }

    public void registerJsbridge(Object bridge) {
        if (bridge != null && !bridges.contains(bridge)) {
            bridges.add(bridge);
        }
    }

    public void unRegisterJsbridge(Object bridge) {
        bridges.remove(bridge);
    }

    /**
     * True when the URL belongs to the bridge and was handled here; the WebView loads any other.
     */
    boolean handleUrl(String url) {
        if (url == null) {
            return false;
        }
        if (url.startsWith(QUEUE)) {
            handleQueue(url.substring(QUEUE.length()));
            return true;
        }
        return false;
    }

    private void handleQueue(String queue) {
        try {
            JSONArray messages = new JSONArray(new String(Base64.decode(queue, Base64.NO_WRAP), "UTF-8"));
            for (int i = 0; i < messages.length(); i++) {
                JSONObject message = messages.getJSONObject(i);
                if (!message.optString("__msg_type").isEmpty() && !message.optString("func").isEmpty()) {
                    call(message.optString("func"), message.optJSONObject("params"),
                            message.optString("__callback_id"));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "bad message queue", e);
        }
    }

    /**
     * Runs the bridge method named func; false when no registered object has one. A failure
     * inside the method is logged and does not reach the page.
     */
    private boolean call(String func, JSONObject params, String callbackId) {
        JSONObject values = params != null ? params : new JSONObject();
        for (Object bridge : bridges) {
            for (Method method : bridge.getClass().getMethods()) {
                JsBridgeMethod annotation = method.getAnnotation(JsBridgeMethod.class);
                if (annotation == null || !annotation.value().equals(func)) {
                    continue;
                }
                try {
                    method.invoke(bridge, arguments(method, values, callbackId));
                } catch (InvocationTargetException e) {
                    Log.e(TAG, "bridge method " + func + " failed", e.getCause());
                } catch (IllegalAccessException e) {
                    Log.e(TAG, "bridge method " + func + " not accessible", e);
                }
                return true;
            }
        }
        Log.w(TAG, "no bridge method " + func);
        return false;
    }

    private static Object[] arguments(Method method, JSONObject params, String callbackId) {
        Class<?>[] types = method.getParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof JsCallBackRes) {
                    args[i] = new JsCallResult(callbackId != null ? callbackId : "");
                } else if (annotation instanceof JsParam) {
                    args[i] = value(types[i], params, ((JsParam) annotation).value());
                }
            }
        }
        return args;
    }

    /**
     * A missing key gives the type's empty value ("", false, 0), as JSONObject's opt getters do.
     */
    private static Object value(Class<?> type, JSONObject params, String key) {
        if (type == String.class) {
            return params.optString(key);
        } else if (type == boolean.class || type == Boolean.class) {
            return params.optBoolean(key);
        } else if (type == int.class || type == Integer.class) {
            return params.optInt(key);
        } else if (type == long.class || type == Long.class) {
            return params.optLong(key);
        } else if (type == double.class || type == Double.class) {
            return params.optDouble(key, 0d);
        }
        return params.opt(key);
    }
}
