/*
 * Holds one entrance entry: an image URL, a link URL, a title, a weight and an enabled flag, all
 * set only through the constructor. Callers read the image, link and title through getters, and
 * use isValid to decide whether the entry can be shown.
 */
package com.lemon.faceu.business.web.h5;

import android.text.TextUtils;

import com.lm.components.utils.UrlUtils;

public class H5EntranceData {

    /**
     * 是否启用
     */
    private boolean enabled = true;

    /**
     * 图片地址
     */
    private String imageUrl;

    /**
     * 跳转地址
     */
    private String linkUrl;

    /**
     * 标题
     */
    private String title;

    /**
     * 权重
     */
    private int weight;

    public H5EntranceData(boolean enabled, String imageUrl, String linkUrl, String title, int weight) {
        this.enabled = enabled;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
        this.title = title;
        this.weight = weight;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The entry passes only if it is enabled, has a non-empty image URL that UrlUtils.isHttpUrl
     * accepts, and has a non-empty link and title. A null in any of the three strings fails the
     * check. The weight is never looked at here.
     */
    public boolean isValid() {
        return enabled && !TextUtils.isEmpty(imageUrl) && UrlUtils.isHttpUrl(imageUrl)
                && !TextUtils.isEmpty(linkUrl)
                && !TextUtils.isEmpty(title);
    }
}
