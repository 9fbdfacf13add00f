/*
 * Sets the Weibo app's package for the base token share and changes nothing else.
 */
package com.lm.components.share.weibo;

import com.lm.components.share.base.BaseTokenShare;

public class WeiboTokenShare extends BaseTokenShare  {

    @Override
    public String getPackageName() {
        return "com.sina.weibo";
    }

}
