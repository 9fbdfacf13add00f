/*
 * Requests remote configuration sections in one HTTP call and stores the answer in preferences.
 * fetchConfig turns bit flags into a list of section names, keeps the flags in mType, and enqueues
 * the request with this object as callback. onSceneSuccess later reads mType again to decide which
 * sections of the reply to parse, so a second fetchConfig before the reply arrives changes how the
 * first reply is read. Each parsed section writes its values to PrefsStore or the account's
 * UserPrefs, and some sections post events or start further work. The callback set through
 * setCallback is only ever called with false.
 */
package com.lemon.faceu.core;

import android.os.Build;
import android.text.TextUtils;

import com.lemon.faceu.business.advertisement.recommend.RecommendItem;
import com.lemon.faceu.business.config.ConfigLoader;
import com.lemon.faceu.common.core.AccountState;
import com.lemon.faceu.common.core.FuCore;
import com.lemon.faceu.common.events.CheckConfigEvent;
import com.lemon.faceu.common.storage.AccountManager;
import com.lemon.faceu.common.prefs.PrefsStore;
import com.lemon.faceu.common.storage.UserPrefs;
import com.lemon.faceu.contants.UrlHostManagerV2;
import com.lemon.faceu.keepalive.KeepAliveManager;
import com.lemon.faceu.sdk.utils.Logger;
import com.lemon.faceu.sdk.utils.SdkConstants;
import com.lm.components.networks.scene.HttpSceneBase;
import com.lm.components.thread.event.EventCenter;
import com.lm.components.utils.CommonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GlobalConfigScene implements HttpSceneBase.SceneCallback {
    private static final String LOG_TAG = "HttpSceneGlobalconfig";
    /**
     * Bit flags: 1 checkconfig, 2 appcfg, 4 shootingrec, and 0x100 or 0x200 upgrade. Written by
     * fetchConfig and read back by onSceneSuccess.
     */
    int mType = 0;
    private ConfigLoader.Callback callback;

    /**
     * Builds a body whose "cts" array holds one {ct, cv: 0} entry per set bit. For example,
     * cfgType 3 gives checkconfig and appcfg entries plus the device fields, while 0x104 gives
     * upgrade and shootingrec entries but no device fields.
     */
    public void fetchConfig(int cfgType) {
        JSONObject jsonObject;
        mType = cfgType;
        jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            if ((mType & 1) != 0) {
                JSONObject checkconfigObj = new JSONObject();
                checkconfigObj.put("ct", "checkconfig");
                checkconfigObj.put("cv", 0);
                jsonArray.put(checkconfigObj);
            }
            if ((mType & 2) != 0) {
                JSONObject appcfgObj = new JSONObject();
                appcfgObj.put("ct", "appcfg");
                appcfgObj.put("cv", 0);
                jsonArray.put(appcfgObj);
            }
            // 0x300 matches either bit, so 0x100, 0x200 or both add the same single upgrade entry.
            if ((mType & 0x300) != 0) {
                JSONObject upgradecfgObj = new JSONObject();
                upgradecfgObj.put("ct", "upgrade");
                upgradecfgObj.put("cv", 0);
                jsonArray.put(upgradecfgObj);
            }

            if ((mType & 4) != 0) {
                JSONObject stickerReomdPageCfg = new JSONObject();
                stickerReomdPageCfg.put("ct", "shootingrec");
                stickerReomdPageCfg.put("cv", 0);
                jsonArray.put(stickerReomdPageCfg);
            }
            jsonObject.put("cts", jsonArray);
            if (AccountManager.getCurrentAccount() == null) {
                jsonObject.put("token", "");
            } else {
                jsonObject.put("token", "");
            }

            // Device fields from android.os.Build are sent only when the checkconfig section is
            // requested.
            if ((mType & 1) != 0) {
                jsonObject.put("manufacture", Build.MANUFACTURER); // 手机生产厂商
                jsonObject.put("model", Build.MODEL);
                jsonObject.put("version_release", Build.VERSION.RELEASE);
                jsonObject.put("version_incremental", Build.VERSION.INCREMENTAL);
                jsonObject.put("display", Build.DISPLAY);
            }
        } catch (JSONException e) {
            // A JSONException leaves the body holding whatever was put before it, and the request
            // below is still sent.
            Logger.e(LOG_TAG, "gen datas error %s", e.toString());
        }

        String accessUrl = UrlHostManagerV2.GLOBAL_CONFIG_URL;
        HttpSceneBase httpSceneBase = new HttpSceneBase(accessUrl, jsonObject, null);
        // Enqueued with this object as callback, so the reply comes back through onSceneSuccess or
        // onSceneFailed.
        com.lm.components.networks.NetworkManager.getInstance().enqueue(httpSceneBase, this);
    }

    /**
     * Expects {data: {config_map: {section: {cd: {...}}}}}. Sections are handled in the order
     * checkconfig, appcfg, shootingrec, upgrade. A missing data, config_map or requested section
     * returns early, so later sections are not parsed even when they are present.
     */
    @Override
    public void onSceneSuccess(HttpSceneBase lmHttpSceneBase, JSONObject jsonObject) {
        final JSONObject JsonData = jsonObject.optJSONObject("data");
        if (null == JsonData) {
            Logger.e(LOG_TAG, "can't get data obj");
            onSceneFailed(lmHttpSceneBase, jsonObject);
            notifyFailure();
            return;
        }
        Logger.d(LOG_TAG, JsonData.toString());
        Logger.i(LOG_TAG, "scene ret %s", JsonData.optString("ret", ""));

        JSONObject configJsonObj = JsonData.optJSONObject("config_map");
        if (null == configJsonObj) {
            Logger.e(LOG_TAG, "can't get config_map");
            onSceneFailed(lmHttpSceneBase, jsonObject);
            notifyFailure();
            return;
        }

        // Precondition: a current account must exist, since its UserPrefs is read below without a
        // null check.
        if ((mType & 1) != 0) {
            JSONObject checkConfig = configJsonObj.optJSONObject("checkconfig");
            if (null == checkConfig) {
                Logger.e(LOG_TAG, "can't get checkconfig");
                onSceneFailed(lmHttpSceneBase, jsonObject);
                notifyFailure();
                return;
            }
            JSONObject cdObj = checkConfig.optJSONObject("cd");
            if (cdObj == null) {
                Logger.e(LOG_TAG, "can't get cd");
                onSceneFailed(lmHttpSceneBase, jsonObject);
                notifyFailure();
                return;
            }

            JSONObject serverCd = cdObj.optJSONObject("server");

            // isnew is read as a string and parsed. Only a value that parses to 1 passes
            // cd.update, which may be null, to UpgradeChecker.onNewVersion.
            if (serverCd != null) {
                if (1 == CommonUtils.safeParseInt(serverCd.optString("isnew"))) {
                    com.lemon.faceu.upgrade.UpgradeChecker.onNewVersion(FuCore.getInstance().getContext(), cdObj.optJSONObject("update"));
                }
            }

            // optInt without a fallback gives 0 when either of these two keys is missing.
            int surveyBannerId = cdObj.optInt("surveyBannerId");
            int callPushFlag = cdObj.optInt("huoshan_sdk_flag");
            UserPrefs prefs = AccountManager.getCurrentAccount().getUserPrefs();
            // The last stored banner id is read before it is overwritten at the end of this block.
            // With 5 stored and 7 from the server, both banner flags are set to 1 and then 7 is
            // stored; a later reply with 7 sets neither flag.
            int lastUseBannerId = PrefsStore.getInstance().getInt(20183, 0);
            if (surveyBannerId != lastUseBannerId) {
                prefs.setInt("user_show_banner_tip", 1);
            }

            // Defaults to 1 when absent. The value is put into SdkConstants at once and also
            // stored in preferences below.
            final int itmpConvertConf3D = cdObj.optInt("convertTo3D", 1);
            SdkConstants.convertTo3D = itmpConvertConf3D;

            final int isImportFlag = cdObj.optInt("albumImport", 0);

            // The album upload settings use fallbacks when absent, for example "wifi" for the
            // network and 100 for the max rand, and are all stored below.
            int isAutoUploadFlag = cdObj.optInt("albumUploadFlag", 0);
            int autoUploadRate = cdObj.optInt("albumUploadRate", 0);
            String autoUploadNetWay = cdObj.optString("albumUploadNetwork", "wifi");
            int faceuClientStatsOpt = cdObj.optInt("faceu_stats_off", 0);
            int autoUploadMaxRand = cdObj.optInt("albumUploadMaxRand", 100);
            final int trackStrategy = cdObj.optInt("track_strategy", 0);
            int autoMeteringConf = cdObj.optInt("autoMetering", 0);
            int highQualityCaptureConf = cdObj.optInt("highQualityCapture", 1);
            String abTestTag = cdObj.optString("abtest", "");

            int preloadAllStickerFlag = cdObj.optInt("sticker_download_all_disabled", 1);

            final int snsHomePageFlag = cdObj.optInt("sns_main_page_feeds_flag", 1);
            Logger.d(LOG_TAG, "snsHomePageFlag = %d ", snsHomePageFlag);
            // 获取分享的文案
            final String shareTitle = cdObj.optString("shareTitle");
            final String shareSubtitle = cdObj.optString("shareSubtitle");
            // Share texts go under the login or the no-login keys, chosen by the login state when
            // the reply arrives, so each call updates only one pair.
            if (!AccountState.INSTANCE.isLogin()) {
                PrefsStore.getInstance().setString("sys_share_title_with_nologin", shareTitle);
                PrefsStore.getInstance().setString("sys_share_sub_title_with_nologin", shareSubtitle);
            } else {
                PrefsStore.getInstance().setString("sys_share_title_with_login", shareTitle);
                PrefsStore.getInstance().setString("sys_share_sub_title_with_login", shareSubtitle);
            }

            PrefsStore.getInstance().setInt(20148, isAutoUploadFlag);
            PrefsStore.getInstance().setInt(20149, autoUploadRate);
            PrefsStore.getInstance().setString(20150, autoUploadNetWay);
            PrefsStore.getInstance().setInt(20151, faceuClientStatsOpt);
            PrefsStore.getInstance().setInt(20152, autoUploadMaxRand);
            PrefsStore.getInstance().setInt(20153, trackStrategy);
            PrefsStore.getInstance().setString(20157, abTestTag);

            // Any albumImport value other than 1 is stored as 0.
            PrefsStore.getInstance().setInt(20161, (1 == isImportFlag ? 1 : 0));
            PrefsStore.getInstance().setInt(20162, itmpConvertConf3D);
            PrefsStore.getInstance().setInt(20163, autoMeteringConf);
            PrefsStore.getInstance().setInt(20173, highQualityCaptureConf);
            // This comparison must stay before the write on the next line; after that write the
            // stored id always equals surveyBannerId.
            if (PrefsStore.getInstance().getInt(20183, 0) != surveyBannerId) {
                AccountManager.getCurrentAccount().getUserPrefs().setInt("user_info_click_banner_redpoint", 1);
            }
            PrefsStore.getInstance().setInt(20183, surveyBannerId);
            prefs.setInt("show_home_page_sns", snsHomePageFlag);
            PrefsStore.getInstance().setInt(20218, callPushFlag);
            PrefsStore.getInstance().setInt(21002, preloadAllStickerFlag);
            // The flush and the loaded flag come before the last three preference writes of this
            // block, which are persisted by the flush at the end of onSceneSuccess.
            PrefsStore.getInstance().flush();
            com.lemon.faceu.core.init.network.config.GlobalConfigState.instance.setConfigLoaded(true);

            String permissionJump = cdObj.optString("permission_jump", "");
            PrefsStore.getInstance().setString(43, permissionJump);

            int useNewMediaScan = cdObj.optInt("use_new_media_scan", 1);
            PrefsStore.getInstance().setInt("sys_use_new_media_scan", useNewMediaScan);

            int followingShotOpen = cdObj.optInt("genpai_enabled", com.lemon.faceu.followingshot.FollowingShotSettings.getDefaultEnabled());
            PrefsStore.getInstance().setInt("sys_open_following_shot", followingShotOpen);

            // Posted after all checkconfig values are written, so subscribers read the new values.
            CheckConfigEvent checkConfigEvt = new CheckConfigEvent();
            EventCenter.getInstance().post(checkConfigEvt);
        }

        // appcfg is reached only when checkconfig, if it was requested, parsed without an early
        // return.
        if ((mType & 2) != 0) {
            JSONObject appCfg = configJsonObj.optJSONObject("appcfg");
            if (null == appCfg) {
                Logger.e(LOG_TAG, "can't get appCfg");
                onSceneFailed(lmHttpSceneBase, jsonObject);
                notifyFailure();
                return;
            }

            JSONObject cdObj = appCfg.optJSONObject("cd");
            if (cdObj == null) {
                Logger.e(LOG_TAG, "can't get appCfg cd");
                onSceneFailed(lmHttpSceneBase, jsonObject);
                notifyFailure();
                return;
            }

            String feedbackUrl = cdObj.optString("feedback_url");
            PrefsStore.getInstance().setString(21011, feedbackUrl);

            int wallpaperFlag = cdObj.optInt("wallpaper_flag_after_3_0_0", 1);
            PrefsStore.getInstance().setInt(10006, wallpaperFlag);

            final String shareUrl = cdObj.optString("share_url");
            PrefsStore.getInstance().setString(20203, shareUrl);

            final String duogeLink = cdObj.optString("duoge_link", "");
            PrefsStore.getInstance().setString(10001, duogeLink);

            final String chunjiePartyLink = cdObj.optString("newyear_link", "");
            PrefsStore.getInstance().setString(10002, chunjiePartyLink);

            int videocallUpgradeFlag = cdObj.optInt("videocallUpdateFlag", 0);
            PrefsStore.getInstance().setInt("sys_is_voip_upgrade", videocallUpgradeFlag);

            int initX5WebviewAdvance = cdObj.optInt("x5webview_init_advance", 1);
            PrefsStore.getInstance().setInt("sys_init_x5_webview_advance", initX5WebviewAdvance);

            // The hot_* strings fall back to null, so a missing key stores null.
            int hotFlag = cdObj.optInt("hot_flag", 0);
            String hot_pic = cdObj.optString("hot_pic", null);
            String hot_html = cdObj.optString("hot_html", null);
            String hot_md5 = cdObj.optString("hot_md5", null);
            String hot_url = cdObj.optString("hot_url", null);

            int closeSyncBackground = cdObj.optInt("closeSyncBackground");
            int switcher_vibrate = cdObj.optInt("switcher_vibrate", 0);

            // Applied to KeepAliveManager directly rather than through preferences; a missing key
            // gives 0.
            KeepAliveManager.setCloseSyncBackground(FuCore.getInstance().getContext(), closeSyncBackground);

            PrefsStore.getInstance().setInt(191, hotFlag);
            PrefsStore.getInstance().setString(20192, hot_pic);
            PrefsStore.getInstance().setString(20193, hot_html);
            PrefsStore.getInstance().setString(20194, hot_md5);
            PrefsStore.getInstance().setString(20195, hot_url);

            // These values are only stored in preferences below; none is applied directly here.
            final int hideNavigationControl = cdObj.optInt("hide_navigation", 0);
            final int lightFlashAvailFlag = cdObj.optInt("light_up_screen", 1);
            final int iCloseCoffeeConf = cdObj.optInt("closeCoffee", 0);
            final int iUseFilterPotConf = cdObj.optInt("useFilterOpt", 1);
            final int setRecordSizeStrategy = cdObj.optInt("setRecordSizeStrategy", 0);
            final int rgbaScaleType = cdObj.optInt("rgbaScaleType", 0);
            final int iCallFinishForReadPixelsConf = cdObj.optInt("callFinishForReadPixels", 0);

            // Both group ids are read as longs, and the given fallbacks are used when the keys are
            // absent.
            final long shuangrenFirstId = cdObj.optLong("shuangren_first_id", 34L);
            final long duorenFirstId = cdObj.optLong("duoren_first_id", 1000020L);

            PrefsStore.getInstance().setLong("sys_double_face_effect_group_id", shuangrenFirstId);
            PrefsStore.getInstance().setLong("sys_multi_face_effect_group_id", duorenFirstId);

            final int lockAutoWhiteBalance = cdObj.optInt("lockAutoWhiteBalance", 0);

            String applyAndroidConfigUrl = cdObj.optString("android_config_url", "");
            // The extra config fetch starts only for a non-empty URL. It runs on its own after
            // start(), and this method does not wait for it.
            if (!TextUtils.isEmpty(applyAndroidConfigUrl)) {
                new AndroidConfigFetcher(applyAndroidConfigUrl).start();
            }

            PrefsStore.getInstance().setInt(47, iCloseCoffeeConf);
            PrefsStore.getInstance().setInt(49, iUseFilterPotConf);
            PrefsStore.getInstance().setInt(51, setRecordSizeStrategy);

            PrefsStore.getInstance().setInt(66, hideNavigationControl);
            PrefsStore.getInstance().setInt(10004, rgbaScaleType);
            PrefsStore.getInstance().setInt(10005, iCallFinishForReadPixelsConf);
            PrefsStore.getInstance().setInt(10020, lightFlashAvailFlag);

            PrefsStore.getInstance().setInt("sys_lock_auto_white_balance", lockAutoWhiteBalance);

            // 切换摄像头的震动
            PrefsStore.getInstance().setInt("sys_switcher_camera_type_vibrate", switcher_vibrate);
        }

        if ((mType & 4) != 0) {
            JSONObject stickerRecommendPageCfg = configJsonObj.optJSONObject("shootingrec");
            if (null == stickerRecommendPageCfg) {
                Logger.e(LOG_TAG, "onSceneSuccess: can not get sticker recommend page config");
                onSceneFailed(lmHttpSceneBase, jsonObject);
                notifyFailure();
                return;
            }
            // The stored recommend config is replaced when nothing is stored locally or the server
            // cv is higher. For example, local cv 3 with items and server cv 3 skips the save, and
            // only updateRecommend runs.
            int recomCfgVersion = stickerRecommendPageCfg.optInt("cv", 0);
            int localCfgVersion = com.lemon.faceu.business.advertisement.recommend.RecommendManager.getConfigVersion();
            boolean isForceClear = false;
            List<RecommendItem> localRecItems = com.lemon.faceu.business.advertisement.recommend.RecommendManager.getLocalItems();
            if (localRecItems.isEmpty() || recomCfgVersion > localCfgVersion) {
                com.lemon.faceu.business.advertisement.recommend.RecommendManager.saveConfig(recomCfgVersion, stickerRecommendPageCfg.toString());
                List<RecommendItem> recRecItems = com.lemon.faceu.business.advertisement.recommend.RecommendManager.parseItems(stickerRecommendPageCfg);
                // Looks for any new item whose package name equals that of an installed local
                // item. The break leaves only the inner loop, but once the flag is set it stays
                // true.
                for (RecommendItem recItem : recRecItems) {
                    for (RecommendItem localItem : localRecItems) {
                        String recPackName = recItem.getPackageName();
                        if (!TextUtils.isEmpty(localItem.getPackageName()) && localItem.getPackageName().equals(recPackName)
                                && com.lemon.faceu.business.advertisement.recommend.RecommendManager.isInstalled(localItem)) {
                            isForceClear = true;
                            break;
                        }
                    }
                }
                // Records are cleared only when no such installed match exists; a match keeps
                // them.
                if (!isForceClear) {
                    com.lemon.faceu.business.advertisement.recommend.RecommendManager.clearRecords();
                }
            }
            com.lemon.faceu.business.advertisement.recommend.RecommendManager.updateRecommend();
        }

        // Both paths flush. This also persists the writes made after the checkconfig flush and all
        // appcfg writes, since those blocks do not flush on their own.
        if ((mType & 0x300) != 0) {
            PrefsStore.getInstance().flush();
            return;
        }
        PrefsStore.getInstance().flush();
    }

    /**
     * Reports failure to the callback with a null result; a null callback is skipped.
     */
    private void notifyFailure() {
        if (callback != null) {
            callback.onResult(false, null);
        }
    }

    @Override
    public void onSceneFailed(HttpSceneBase lmHttpSceneBase, JSONObject jsonObject) {
        Logger.e(LOG_TAG, "onSceneFailed");
        if (callback != null) {
            callback.onResult(false, null);
        }
    }

    /**
     * May be set before or after fetchConfig, since the callback is read only when a result
     * arrives.
     */
    public void setCallback(ConfigLoader.Callback callback) {
        this.callback = callback;
    }
}
