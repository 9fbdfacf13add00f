/*
 * Finishes the Weibo share activity on a tap, but only after that activity has received an
 * activity result.
 */
package com.lm.components.share.weibo;

import android.view.View;

class WeiboCloseClickListener implements View.OnClickListener {
	private final WeiboShareActivity activity;

	WeiboCloseClickListener(WeiboShareActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		if (activity.hasActivityResult) {
			activity.finish();
		}
	}
}
