/*
 * Routes each share call to a new Weibo channel chosen by the request's strategy: SDK, system or
 * token, with the SDK channel for any other value. The fallback goes through share, so it keeps
 * the same strategy.
 */
package com.lm.components.share.weibo;

import com.lm.components.share.base.ShareChannel;
import com.lm.components.share.pojo.ShareRequest;
import com.lm.components.share.pojo.ShareStrategy;

public class WeiboShareDispatcher implements ShareChannel {
    @Override
    public void share(ShareRequest request) {
        pickChannel(request.getShareStrategy()).share(request);
    }

    @Override
    public void shareWithStorage(ShareRequest request) {
        pickChannel(request.getShareStrategy()).shareWithStorage(request);
    }

    @Override
    public void shareLink(ShareRequest request) {
        pickChannel(request.getShareStrategy()).shareLink(request);
    }

    @Override
    public void shareFallback(ShareRequest request) {
        share(request);
    }

    /**
     * A fresh channel is built on every call and nothing is cached; a null strategy throws
     * NullPointerException at the switch.
     */
    private ShareChannel pickChannel(ShareStrategy shareStrategy) {
        switch (shareStrategy) {
            case SDK:   return new WeiboSdkShare();
            case SYSTEM:return new WeiboSystemShare();
            case TOKEN: return new WeiboTokenShare();
            default:    return new WeiboSdkShare();
        }
    }
}
