// Stand-in for the Weibo open SDK's share callback (com.sina.weibo.sdk.share).
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
