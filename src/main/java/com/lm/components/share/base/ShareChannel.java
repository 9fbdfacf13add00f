package com.lm.components.share.base;

import com.lm.components.share.pojo.ShareRequest;

/**
 * One way of sharing to a platform.
 */
public interface ShareChannel {
    /**
     * Shares the request's file with its title.
     */
    void share(ShareRequest request);

    /**
     * Like share, for a file that needs storage access (e.g. a video).
     */
    void shareWithStorage(ShareRequest request);

    /**
     * Shares the request's title and link.
     */
    void shareLink(ShareRequest request);

    /**
     * Used when the preferred way is not available.
     */
    void shareFallback(ShareRequest request);
}
