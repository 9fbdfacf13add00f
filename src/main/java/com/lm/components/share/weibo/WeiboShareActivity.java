package com.lm.components.share.weibo;

import android.content.Intent;
import android.os.Bundle;

import com.lm.components.share.R;
import com.lm.components.share.base.BaseShareActivity;
import com.lm.components.share.log.ShareLogger;
import com.lm.components.share.pojo.ShareManager;

import java.util.HashMap;

/**
 * Hosts one Weibo share: reports the outcome to ShareManager and then finishes.
 */
public class WeiboShareActivity extends BaseShareActivity{
	/**
	 * Read once, when the class is first loaded; later changes to the key in ShareManager are not
	 * seen here.
	 */
	static final String APP_KEY = ShareManager.getInstance().getWeiboAppKey();

	/**
	 * The three values are 1, 2 and 3.
	 */
	int sdkType = 1;
	int systemType = sdkType + 1;
	int tokenType = systemType + 1;

	boolean hasActivityResult;
	private int shareCount = 0;
	@Override
	protected void onPrepare(Bundle saved) {
		findViewById(android.R.id.content).setOnClickListener(new WeiboCloseClickListener(this));
	}

	@Override
	protected int getContentLayout() {
		return R.layout.activity_empty;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareLogger.i("WeiboShareActivity", "onCreate");
		Bundle params = getIntent().getExtras();
		// Expects extras in the intent; WeiboSdkShare always supplies them. A missing "type" reads
		// as -1.
		int type = params.getInt("type", -1);
		String filePath = params.getString("filepath");
		String shareTitle = params.getString("title");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ShareLogger.i("WeiboShareActivity", "onNewIntent");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ShareLogger.d("WeiboShareActivity", "resultCode = " + resultCode + ", requestCode = " + requestCode);
		// Lets WeiboCloseClickListener close the screen.
		hasActivityResult = true;
	}

	public void onWbShareSuccess() {
		HashMap<String, String> extra = new HashMap<>();
		extra.put("shareSucc", "weibo_share_success");
		// Result codes: 1 success, 0 cancel, 2 fail. Every outcome finishes the activity.
		ShareManager.getInstance().onShareResult(1, "share_weibo");
		finish();
	}

	public void onWbShareCancel() {
		ShareManager.getInstance().onShareResult(0, "share_weibo");
		finish();
	}

	public void onWbShareFail() {
		ShareManager.getInstance().onShareResult(2, "share_weibo");
		finish();
	}

	void applyShareParams(String path, String desc){
	}

	void applyShareExtras(String title, String subTitle) {
	}

	void applyFilePath(String filePath){
	}
}
