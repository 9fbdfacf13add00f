/*
 * Points the base system share at the Weibo app by package name, with no explicit component and
 * with the prepared intent left unchanged.
 */
package com.lm.components.share.weibo;

import android.content.ComponentName;
import android.content.Intent;

import com.lm.components.share.base.BaseSystemShare;

public class WeiboSystemShare extends BaseSystemShare {
    @Override
    protected ComponentName getComponent() {
        return null;
    }

    @Override
    protected String getPackageName() {
        return "com.sina.weibo";
    }

    @Override
    protected Intent prepareIntent(Intent intent) {
        return intent;
    }
}
