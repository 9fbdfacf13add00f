/*
 * Builds one Weibo message from the launching intent and hands it to the Weibo SDK share handler
 * as soon as the activity is created. Link shares set only the text; other shares set title text
 * plus an image or video chosen by file type. The SDK's answer arrives through onActivityResult,
 * which the handler turns into one of the three callbacks. Each callback reports a code to
 * ShareManager and finishes the activity.
 */
package com.lm.components.share.weibo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.lm.components.share.R;
import com.lm.components.share.base.BaseShareActivity;
import com.lm.components.share.log.ShareLogger;
import com.lm.components.share.pojo.ShareManager;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.util.HashMap;

public class WeiboShareActivity extends BaseShareActivity implements WbShareCallback {
	/**
	 * Read once when the class is initialized, so the key must already be configured in
	 * ShareManager by then.
	 */
	static final String APP_KEY = ShareManager.getInstance().getWeiboAppKey();

	/**
	 * Codes 1, 2 and 3 match the "type" extras sent by WeiboSdkShare; only tokenType changes how
	 * the message is built.
	 */
	int sdkType = 1;
	int systemType = sdkType + 1;
	int tokenType = systemType + 1;

	/**
	 * Set on the first activity result; until then WeiboCloseClickListener ignores taps on the
	 * empty content view.
	 */
	boolean hasActivityResult;
	private int shareCount = 0;
	private WbShareHandler shareHandler;
	private final WeiboMultiMessage message = new WeiboMultiMessage();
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
		// A missing type reads as -1 and takes the same path as a plain share.
		int type = params.getInt("type", -1);
		String filePath = params.getString("filepath");
		String shareTitle = params.getString("title");
		shareHandler = new WbShareHandler(this);
		shareHandler.registerApp(APP_KEY);
		if (type == tokenType) {
			applyShareParams(null, params.getString("link_key"));
		} else {
			applyShareExtras(shareTitle, params.getString("subTitle"));
			applyFilePath(filePath);
		}
		shareHandler.shareMessage(message, this);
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
		hasActivityResult = true;
		// The Weibo SDK reads the result and calls back onWbShareSuccess, onWbShareCancel or
		// onWbShareFail.
		shareHandler.doResultIntent(resultCode, this);
	}

	public void onWbShareSuccess() {
		HashMap<String, String> extra = new HashMap<>();
		extra.put("shareSucc", "weibo_share_success");
		// ShareManager receives 1 for success, 0 for cancel and 2 for failure, each tagged
		// "share_weibo".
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

	/**
	 * The message's text, and its image or video when there is a path.
	 */
	void applyShareParams(String path, String desc){
		message.text = desc;
		applyFilePath(path);
	}

	/**
	 * The text is the title, then the subtitle when there is one.
	 */
	void applyShareExtras(String title, String subTitle) {
		// For example, title "Cat" with subtitle "video" gives "Cat video", and a null or empty
		// subtitle gives just "Cat".
		message.text = TextUtils.isEmpty(subTitle) ? title : title + " " + subTitle;
	}

	/**
	 * A video by its file type, else an image.
	 */
	void applyFilePath(String filePath){
		if (TextUtils.isEmpty(filePath)) {
			return;
		}
		// For "/sdcard/a.mp4" the extension "mp4" maps to "video/mp4", so the file becomes the
		// video; an unknown extension yields a null type and the file becomes the image.
		String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(filePath));
		if (mime != null && mime.startsWith("video/")) {
			message.videoPath = filePath;
		} else {
			message.imagePath = filePath;
		}
	}
}
