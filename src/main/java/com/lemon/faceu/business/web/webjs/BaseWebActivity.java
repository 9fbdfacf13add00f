/*
 * Provides the shared shell for in-app web pages: a header with back, close, title and share
 * controls, a progress bar, a reload view, a share layer and a fade mask. setupContent runs
 * initViews, initShareButton and bindListeners in that order, so every view is found before
 * anything touches it. Subclasses supply back, reload and mask-tap behaviour. Between onCreate and
 * onDestroy, the activity's JsCallbackSender is attached to the WebShareManager singleton.
 * Listeners for share-result and share-option events are registered over the same span. A
 * share-option event carrying JSON decides whether the share button appears.
 */
package com.lemon.faceu.business.web.webjs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lemon.faceu.business.web.webjs.report.WebShareTracker;
import com.lemon.faceu.common.events.ShareOptionEvent;
import com.lemon.faceu.common.events.ShareResultEvent;
import com.lemon.faceu.facade.R;
import com.lemon.faceu.uimodule.base.FuActivity;
import com.lemon.faceu.uimodule.view.EffectsButton;
import com.lm.components.thread.event.Event;
import com.lm.components.thread.event.EventCenter;
import com.lm.components.thread.event.EventListener;
import com.lm.share.view.ChooseShareLayout;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseWebActivity extends FuActivity implements View.OnClickListener {
    private EffectsButton closeButton;
    private EffectsButton backButton;
    protected TextView titleView;
    private TextView shareButton;
    private ChooseShareLayout shareLayout;
    protected ProgressBar progressBar = null;
    /**
     * Shared with subclasses. Subclasses point it at their web view, and it stays attached to
     * WebShareManager for the activity's lifetime.
     */
    protected JsCallbackSender jsBridgeHandler = new JsCallbackSender();
    /**
     * Set while animateMenu runs. Mask click listeners check it to ignore taps mid-animation.
     */
    protected boolean animating = false;
    private TextView reloadingView;
    private View fadeView;
    /**
     * Page address used when reporting share clicks and share-layer shows. It is left for
     * subclasses to set.
     */
    protected String pageUrl;


    @Override
    protected int getContentLayout() {
        return R.layout.activity_web_js_layout;
    }

    @Override
    protected void setupContent(FrameLayout root, Bundle savedInstanceState) {
        initViews();
        initShareButton();


        bindListeners();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Attaching and registering here is mirrored in onDestroy, which clears the share channel
        // and info, releases the tracker, detaches, and removes both listeners.
        WebShareManager.Companion.getInstance().attach(jsBridgeHandler);
        EventCenter.getInstance().addListener("ShareResultEvent", shareResultListener);
        EventCenter.getInstance().addListener("ShareOptionEvent", shareOptionListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WebShareManager.Companion.getInstance().clearShareChannel();
        WebShareManager.Companion.getInstance().clearShareInfo();
        WebShareTracker.getInstance().release();
        WebShareManager.Companion.getInstance().detach();
        EventCenter.getInstance().removeListener("ShareResultEvent", shareResultListener);
        EventCenter.getInstance().removeListener("ShareOptionEvent", shareOptionListener);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_web_share) {
            WebShareManager.Companion.getInstance().share(this);
            // The click is reported with pageUrl as it stands, which is null if no subclass set
            // it.
            WebShareTracker.getInstance().reportShareClick(pageUrl);
        } else if (v.getId() == R.id.tv_reloading) {
            onReload();
        }
    }

    @Override
    public void onBackPressed() {
        // An open share layer consumes the back press, so the page is not navigated in the same
        // press.
        if (isShareVisible()) {
            showShareLayer(false);
            return;
        }

        onBackAction();
    }

    protected abstract void onBackAction();

    protected abstract void onReload();

    protected void setReloadingVisible(boolean visibility) {
        reloadingView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    protected void initViews() {
        backButton = (EffectsButton) findViewById(R.id.iv_web_back);
        closeButton = (EffectsButton) findViewById(R.id.iv_web_close);
        titleView = (TextView) findViewById(R.id.tv_web_title);

        shareButton = (TextView) findViewById(R.id.tv_web_share);
        // The close button starts hidden; setCloseVisible shows it once the page has history.
        closeButton.setVisibility(View.GONE);

        fadeView = findViewById(R.id.bg_fade_view);
        progressBar = (ProgressBar) findViewById(R.id.pb_head_title);
        reloadingView = (TextView) findViewById(R.id.tv_reloading);

        shareLayout = (ChooseShareLayout) findViewById(R.id.share_items_container);
    }

    protected void initShareButton() {
        // The share button stays hidden until a share-option event asks for it.
        shareButton.setVisibility(View.GONE);
        shareButton.setTextColor(Color.BLACK);
        shareButton.setText(getString(R.string.str_share));
        shareButton.setOnClickListener(this);
    }

    protected void bindListeners() {
        reloadingView.setOnClickListener(this);

        backButton.setOnClickEffectButtonListener(new EffectsButton.OnClickEffectButtonListener() {
            @Override
            public void onClickEffectButton() {
                onBackAction();
            }
        });

        closeButton.setOnClickEffectButtonListener(new EffectsButton.OnClickEffectButtonListener() {
            @Override
            public void onClickEffectButton() {
                finish();
            }
        });

        fadeView.setOnClickListener(createMaskClickListener());
    }

    protected abstract View.OnClickListener createMaskClickListener();

    private void setShareVisible(boolean visibility) {
        shareButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads "isShow" from the JSON; a missing key counts as false and hides the button. For
     * example, {"isShow":true} shows it. Malformed JSON is printed, and the visibility stays as it
     * was.
     */
    public void updateShareVisibility(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            boolean showShare = jsonObject.optBoolean("isShow");
            setShareVisible(showShare);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected boolean isShareVisible() {
        // Null-safe, so it can be called before initViews has run.
        return shareLayout != null && shareLayout.getVisibility() == View.VISIBLE;
    }

    public void showShareLayer(boolean view_share) {
        if (view_share) {
            shareLayout.show();
        } else {
            shareLayout.setVisibility(View.GONE);
        }
        Integer shareChannel = WebShareManager.Companion.getInstance().getShareChannel();
        // When the layer is being hidden and the manager holds share channel 2, that channel is
        // cleared. Any other channel is left as is.
        if (!view_share && shareChannel != null && shareChannel == 2) {
            WebShareManager.Companion.getInstance().clearShareChannel();
        }
    }

    protected void animateMenu(final boolean show, final int distance, final View view) {
        // The animated value runs from 0 to distance over 200 ms. The view must sit in a
        // RelativeLayout, because its layout params are cast to RelativeLayout.LayoutParams.
        ValueAnimator anim = ValueAnimator.ofFloat(0, distance);
        anim.setTarget(view);
        animating = true;
        if (show) {
            // On show, the view and the mask are made visible before the first frame, so the view
            // slides in rather than popping in.
            view.setVisibility(View.VISIBLE);
            fadeView.setVisibility(View.VISIBLE);
        }

        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (show) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    // On show, the bottom margin goes from -distance up to 0. With distance 300,
                    // the halfway value 150 gives a margin of -150.
                    params.bottomMargin = (int) ((Float) animation.getAnimatedValue() - distance);
                    view.setLayoutParams(params);
                } else {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    // On hide, the bottom margin goes from 0 down to -distance, which moves the
                    // view off the bottom edge.
                    params.bottomMargin = -(int) (float)(Float) animation.getAnimatedValue();
                    view.setLayoutParams(params);
                }
            }
        });

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // If the activity is finishing, the end handler returns early, so animating stays
                // true and the views are left as they are.
                if (isFinishing()) {
                    return;
                }

                animating = false;
                if (show) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    // The final margin is pinned to exactly 0, whatever value the last frame left.
                    params.bottomMargin = 0;
                    view.setLayoutParams(params);
                } else {
                    view.setVisibility(View.GONE);
                    fadeView.setVisibility(View.GONE);
                }
            }
        });
        anim.setDuration(200).start();
    }

    protected void setCloseVisible(Boolean visibility) {
        // The Boolean is unboxed, so a null argument would throw.
        closeButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    // 监听是否分享成功
    private EventListener shareResultListener = new EventListener() {
        @Override
        public void onEvent(Event event) {
            ShareResultEvent e = (ShareResultEvent) event;
            // Only results whose shareType is 1 are reported to the tracker; all others are
            // ignored.
            if (e.shareType == 1) {
                WebShareTracker.getInstance().reportShareResult(e.platform);
            }
        }
    };

    // 是否显示分享按钮
    private EventListener shareOptionListener = new EventListener() {
        @Override
        public void onEvent(Event event) {
            // The handler changes the share button, so the work is posted to the UI thread with
            // runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareOptionEvent shareOptionEvent = (ShareOptionEvent) event;
                    // An event with an empty or null config is ignored, and the button keeps its
                    // current visibility.
                    if (!TextUtils.isEmpty(shareOptionEvent.getShareConfig())) {
                        String shareConfig = shareOptionEvent.getShareConfig();
                        updateShareVisibility(shareConfig);
                    }
                }
            });
        }
    };

}
