/*
 * Main camera screen: onCreate makes the window fullscreen, records start timing, starts the
 * analytics deep link handler, watches login changes, announces creation through EventCenter and
 * schedules keep-alive and idle work. initContentView inflates the layout, starts the camera
 * fragment and processes the launch intent's deep link; onNewIntent repeats deep link handling for
 * later intents and may switch the camera fragment's position. handleDeeplink stores the unhandled
 * page and URI in fields that reportEnterSource and reportEnterCase then read and clear. onResume
 * refetches global config on first launch or when at least an hour has passed since the last
 * fetch.
 */
package com.lemon.faceu.business.mainpage;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lemon.faceu.common.context.ContextCleaner;
import com.lemon.faceu.common.core.FuCore;
import com.lemon.faceu.common.events.FinishChooseEntryEvent;
import com.lemon.faceu.common.events.MainActivityCreatedEvent;
import com.lemon.faceu.common.prefs.PrefsStore;
import com.lemon.faceu.core.GlobalConfigScene;
import com.lemon.faceu.core.camera.MultiCameraFragment;
import com.lemon.faceu.core.deeplink.DeeplinkProcessor;
import com.lemon.faceu.core.enter.EnterSourceReporter;
import com.lemon.faceu.datareport.manager.StatsReporter;
import com.lemon.faceu.datareport.params.ReportParams;
import com.lemon.faceu.debug.DebugTimer;
import com.lemon.faceu.facade.R;
import com.lemon.faceu.followingshot.manager.FollowingShotManager;
import com.lemon.faceu.keepalive.KeepAliveHelper;
import com.lemon.faceu.openglfilter.gpuimage.config.FilterGlobalState;
import com.lemon.faceu.performance.PerformanceTracker;
import com.lemon.faceu.plugin.camera.helper.AppSwitchNotifier;
import com.lemon.faceu.sdk.utils.Logger;
import com.lemon.faceu.task.userlog.UserLogger;
import com.lemon.faceu.uimodule.base.FuBaseActivity;
import com.lemon.faceu.upgrade.UpgradeChecker;
import com.lemon.faceu.upgrade.UpgradeDialogManager;
import com.lemon.faceu.version.VersionConfig;
import com.lemon.ltcommon.util.LoginStateHelper;
import com.lm.components.report.applog.AppLogInfoService;
import com.lm.components.thread.event.Event;
import com.lm.components.thread.event.EventCenter;
import com.lm.components.thread.event.EventListener;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class Main2Activity extends FuBaseActivity {
    /**
     * Static, so the hourly check in onResume spans every instance in the process; starting at 0
     * lets the first resume pass it.
     */
    static long lastResumeTime = 0;

    @Override
    protected int getContentLayout() {
        // Returns no layout id and turns off the default layout; the content is inflated by hand
        // in initContentView.
        return 0;
    }

    @Override
    protected boolean isDefaultLayoutEnabled() {
        return false;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }


    View rootLayout;

    RelativeLayout mainShowLayout;
    MultiCameraFragment cameraFragment;

    @Override
    protected void initContentView(FrameLayout frameLayout, Bundle bundle) {
        rootLayout = frameLayout;
        int layoutId = R.layout.activity_main_viewpager;
        LayoutInflater.from(this).inflate(layoutId, frameLayout);

        mainShowLayout = this.findViewById(R.id.relativelayout_main_show);
        // The fragment must be declared in the inflated layout under this id; otherwise
        // findFragmentById returns null and the next line throws.
        cameraFragment = (MultiCameraFragment) getSupportFragmentManager().findFragmentById(R.id.fl_fragment_content_container);
        cameraFragment.setAutoStart(true);
        cameraFragment.initCamera();

        // true marks the launch intent; onNewIntent passes false.
        handleDeeplink(true);

        UserLogger.logUserInfo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            boolean isAppSwitch = intent.getBooleanExtra("mainactivity:switch", false);
            // Notifies only once the camera fragment exists.
            if (isAppSwitch && cameraFragment != null) {
                AppSwitchNotifier.instance.onAppSwitch();
            }
        }

        super.onNewIntent(intent);
        // Must come before handleDeeplink, which reads getIntent(); without it the old launch
        // intent would be processed again.
        setIntent(intent);
        handleDeeplink(false);
        if (intent != null && intent.hasExtra("POSITION") && cameraFragment != null) {
            // Because of the hasExtra check, the default 2 is used only when the stored value is
            // not an int.
            int pos = intent.getIntExtra("POSITION", 2);
            cameraFragment.switchToPosition(pos);
        }
    }

    /**
     * Read from FuCore in onCreate; false forces the config fetch on the first onResume and then
     * becomes true.
     */
    private boolean hasLaunched;

    Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PerformanceTracker.createStartTime = System.currentTimeMillis();
        int buildVersion = Build.VERSION.SDK_INT;

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // KITKAT and lower get the compat fullscreen theme; setTheme runs before super.onCreate so
        // it takes effect.
        if (buildVersion <= Build.VERSION_CODES.KITKAT) {
            setTheme(R.style.AppCompatFullScreenTheme);
            Logger.i("Main2Activity", "use compat theme");
        }
        Logger.i("Main2Activity", "build version sdk:%d", buildVersion);

        hasLaunched = FuCore.getInstance().hasLaunched();

        DebugTimer.getInstance().begin("mainActivity_launch_time");
        PrefsStore.getInstance().setInt(18, 0);

        mHandler = new Handler(getMainLooper());

        super.onCreate(savedInstanceState);
        initAnalytics();
        // Only a login after this point counts: the state at subscription is skipped.
        loginDisposable = LoginStateHelper.instance.observeLoginState().skip(1).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isLogin) {
                // Only true emissions act, and the listener gets a null event, so it must not read
                // its argument.
                if (isLogin) {
                    loginListener.onEvent(null);
                }
            }
        });

        StatsReporter.getInstance().report("main_activity_onCreate");

        if (getIntent() != null && getIntent().getBooleanExtra("is_from_start_event", false)) {
            FinishChooseEntryEvent event = new FinishChooseEntryEvent();
            EventCenter.getInstance().post(event);
            Logger.i("Main2Activity", "start from event, try finish ChooseEntryActivity");
        }

        if (mHandler != null) {
            // Keep-alive starts 3000 ms after creation; onResume also starts it directly.
            mHandler.postDelayed(keepAliveTask, 3000);
        }

        MainActivityCreatedEvent mainActivityCreatedEvent = new MainActivityCreatedEvent();
        EventCenter.getInstance().post(mainActivityCreatedEvent);

        FollowingShotManager.initResources();

        FollowingShotManager.initConfig();

        Logger.i("lol", "main activity create stop");
        PerformanceTracker.createEndTime = System.currentTimeMillis();

        setupIdleTasks();
    }

    private void startKeepAlive(){
        KeepAliveHelper.start(this);
    }

    String deeplinkPage = "";
    String deeplinkUri = "";

    /**
     * Builds a DeeplinkProcessor for the current intent. If it reports the link as handled,
     * nothing is reported; otherwise page and URI are kept for reportEnterCase and the entry
     * source is reported.
     */
    void handleDeeplink(boolean first){
        Intent intent = getIntent();
        DeeplinkProcessor deeplink = new DeeplinkProcessor( first, intent,this);
        deeplink.handle(this,cameraFragment);
        if (!deeplink.isHandled()) {
            deeplinkPage = deeplink.getPage();
            deeplinkUri = deeplink.getUri();
            Logger.d("Main2Activity", "mDeeplinkPage = " + deeplinkPage + " mDeeplinkUri = " + deeplinkUri);

            reportEnterSource(intent, first);
        }
    }


    /**
     * Checks in order notify_msg_type, is_push, enter_case "deeplink", then "miniprogram"; the
     * first match wins. An intent carrying both notify_msg_type and is_push is reported as push
     * with a notify_click_type stat. With no marker, only the launch intent that is not an app
     * switch counts as "default".
     */
    private void reportEnterSource(Intent intent, boolean first) {
        if (intent.hasExtra("notify_msg_type")) {
            // -1 is only a fallback for a value that is not an int, since the key is known to
            // exist.
            int msgType = intent.getIntExtra("notify_msg_type", -1);

            EnterSourceReporter.report("push", this);

            Map<String, String> params = new HashMap<>();
            params.put("notify_type", String.valueOf(msgType));
            StatsReporter.getInstance().report("notify_click_type", params);

        } else if (intent.getBooleanExtra("is_push", false)) {
            reportEnterCase("push");

        } else if ("deeplink".equals(intent.getStringExtra("enter_case"))) {
            reportEnterCase("deeplink");

        } else if ("miniprogram".equals(intent.getStringExtra("enter_case"))) {
            reportEnterCase("miniprogram");

        } else {
            boolean bAppSwitch = intent.getBooleanExtra("mainactivity:switch", false);
            if (first && !bAppSwitch) {
                EnterSourceReporter.report("default", this);
            }
        }
    }

    /**
     * With a non-empty deeplinkUri the stored page and URI are reported and then nulled, so a
     * later intent without a link does not reuse them. Otherwise a push is reported as "push", and
     * a deeplink or miniprogram entry without a URI is reported as "desktop".
     */
    private void reportEnterCase(String enterCase) {
        if (!TextUtils.isEmpty(deeplinkUri)) {
            EnterSourceReporter.reportWithDeeplink(enterCase, this, deeplinkPage, deeplinkUri);
            deeplinkPage = null;
            deeplinkUri = null;
        } else if ("push".equals(enterCase)) {
            EnterSourceReporter.report("push", this);
        } else {
            EnterSourceReporter.report("desktop", this);
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the login subscription so loginListener is no longer called after the activity is
        // gone.
        loginDisposable.dispose();
        ContextCleaner.clean(getApplicationContext());
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (FuCore.getInstance().needCheckUpgrade()) {
            UpgradeChecker.checkUpgrade();
        }

        // 60 * 60 * 1000 = 3,600,000 ms. For example, a resume 30 minutes after the last fetch,
        // with hasLaunched true, skips this block.
        if (System.currentTimeMillis() - lastResumeTime > 60 * 60 * 1000 || !hasLaunched) {
            boolean isNewUserThisSession = FuCore.getInstance().isNewUser();
            // Only when the app had not launched before and FuCore does not report a new user.
            if (!hasLaunched && !isNewUserThisSession) {
                FuCore.getInstance().setUserStatus("2");
            }

            hasLaunched = true;

            new GlobalConfigScene().fetchConfig(775);

            // Updated only inside this block, so the hour is measured from the last fetch, not
            // from the last resume.
            lastResumeTime = System.currentTimeMillis();
        }

        // Set once per process, while still 0.
        if(PerformanceTracker.firstResumeTime == 0) {
            PerformanceTracker.firstResumeTime = System.currentTimeMillis();
        }

        FilterGlobalState.resumed = true;

        KeepAliveHelper.start(this);

        if (!(VersionConfig.disableUpgrade)) {
            UpgradeDialogManager.getInstance().showIfNeeded(getSupportFragmentManager());
        }
    }

    private void initAnalytics() {
        AnalyticsDeeplinkHandler deeplinkHandler = new AnalyticsDeeplinkHandler();
        deeplinkHandler.init(this);
    }

    Disposable loginDisposable;

    /**
     * on login success
     */
    EventListener loginListener = new EventListener() {
        @Override
        public void onEvent(Event event) {
            // Same config fetch as the hourly one in onResume; the prefs values below are reset to
            // 0 and the login change is flagged in FuCore.
            new GlobalConfigScene().fetchConfig(775);

            ReportParams.refresh();

            Logger.i("Main2Activity", "update effect struct");
            PrefsStore.getInstance().setLong(20204, 0);
            PrefsStore.getInstance().setInt(20214, 0);

            Logger.i("Main2Activity", "update filter struct");
            PrefsStore.getInstance().setLong(1013, 0);
            PrefsStore.getInstance().setInt(1014, 0);

            Logger.i("Main2Activity", "login event listener");

            FuCore.getInstance().setLoginChanged(true);
        }
    };

    /**
     * Posted on mHandler in onCreate with a 3000 ms delay.
     */
    Runnable keepAliveTask = new Runnable() {
        @Override
        public void run() {
            startKeepAlive();
        }
    };


    /**
     * Both handlers run when the main queue has no pending work; returning false removes each one
     * after its first run, so prefs are flushed once.
     */
    private void setupIdleTasks() {
        Looper.getMainLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                PrefsStore.getInstance().flush();
                return false;
            }
        });

        Looper.getMainLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (!TextUtils.isEmpty(AppLogInfoService.getInstance().getServerDeviceId())) {
                    return false;
                }
                return false;
            }
        });
    }

}
