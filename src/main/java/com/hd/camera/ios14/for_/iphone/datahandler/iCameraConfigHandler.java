/*
 * Downloads a JSON configuration from the URL given at construction on a background thread, and
 * copies its values into shared preferences through SharedPreferencesApp. doInBackground reads the
 * AppConfig, NotiInfo and Admob objects and then the AppMoreInfo array, in that order. A missing
 * key or wrong type throws JSONException, which ends parsing: values stored before the failing key
 * stay saved, and later ones are not written. onPostExecute then runs on the main thread and reads
 * the stored STATUS to decide whether to schedule the notification alarm. The activity and URL are
 * held in static fields, so each new instance replaces them for every instance.
 */
package com.hd.camera.ios14.for_.iphone.datahandler;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.hd.camera.ios14.for_.iphone.notification.AlarmNoti;
import com.hd.camera.ios14.for_.iphone.utility.ConstantsiCamera;
import com.hd.camera.ios14.for_.iphone.utility.SharedPreferencesApp;
import com.hd.camera.ios14.for_.iphone.utility.UtilityApp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class iCameraConfigHandler extends AsyncTask<Void, Void, Void> {
    public static String mUrl;
    public static Activity mActivity;
    /**
     * Keys looked up inside the Admob AD_UNIT object; each key is also used unchanged as the
     * preference key for that ad unit id.
     */
    ArrayList<String> arrayListParamAdUnit=new ArrayList<>();
    public iCameraConfigHandler(Activity activity, String url) {
        mActivity = activity;
        mUrl = url;
        arrayListParamAdUnit.add("full_start_app");
        arrayListParamAdUnit.add("full_camera");
        arrayListParamAdUnit.add("native_main");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        Log.e(ConstantsiCamera.TAG, "TimeStart");
        final UrlJsonHandler httpHandler = new UrlJsonHandler();
        // A null response means nothing is parsed and every stored preference keeps its previous
        // value.
        final String jsonStr = httpHandler.makeServiceCall(mUrl);
        Log.e(ConstantsiCamera.TAG, "Response from url: " + jsonStr);
        if (jsonStr != null) {
            int i, j;
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                JSONObject AppConfig = jsonObj.getJSONObject("AppConfig");
                String APP_NAME = AppConfig.getString("APP_NAME");
                SharedPreferencesApp.setString(mActivity,"APP_NAME", APP_NAME);
                String PKG_NAME = AppConfig.getString("PKG_NAME");
                SharedPreferencesApp.setString(mActivity,"PKG_NAME", PKG_NAME);
                int VER_CODE = AppConfig.getInt("VER_CODE");
                SharedPreferencesApp.setInt(mActivity,"VER_CODE", VER_CODE);
                String VER_NAME = AppConfig.getString("VER_NAME");
                SharedPreferencesApp.setString(mActivity,"VER_NAME", VER_NAME);
                int COMPULSORY = AppConfig.getInt("COMPULSORY");
                SharedPreferencesApp.setInt(mActivity,"COMPULSORY", COMPULSORY);
                int ADS_ENABLE = AppConfig.getInt("ADS_ENABLE");
                SharedPreferencesApp.setInt(mActivity,"ADS_ENABLE", ADS_ENABLE);
                int ADS_TYPE = AppConfig.getInt("ADS_TYPE");
                SharedPreferencesApp.setInt(mActivity,"ADS_TYPE", ADS_TYPE);

                int FIRST_SHOW = AppConfig.getInt("FIRST_SHOW");
                int NEXT_SHOW = AppConfig.getInt("NEXT_SHOW");
                String ABOUT1 = AppConfig.getString("ABOUT1");
                String ABOUT2 = AppConfig.getString("ABOUT2");
                String ABOUT3 = AppConfig.getString("ABOUT3");
                SharedPreferencesApp.setInt(mActivity,"FIRST_SHOW", FIRST_SHOW);
                SharedPreferencesApp.setInt(mActivity,"NEXT_SHOW", NEXT_SHOW);
                SharedPreferencesApp.setString(mActivity,"ABOUT1", ABOUT1);
                SharedPreferencesApp.setString(mActivity,"ABOUT2", ABOUT2);
                SharedPreferencesApp.setString(mActivity,"ABOUT3", ABOUT3);

                JSONObject NotiInfo = jsonObj.getJSONObject("NotiInfo");
                int STATUS = NotiInfo.getInt("STATUS");
                // HOUR and MINUTE are read and stored as strings, not ints, so readers must fetch
                // them with the string getter.
                String HOUR = NotiInfo.getString("HOUR");
                String MINUTE = NotiInfo.getString("MINUTE");
                String TITLE = NotiInfo.getString("TITLE");
                String CONTENT = NotiInfo.getString("CONTENT");
                // The STATUS stored here is the value onPostExecute checks; only 1 enables the
                // alarm.
                SharedPreferencesApp.setInt(mActivity,"STATUS", STATUS);
                SharedPreferencesApp.setString(mActivity,"HOUR", HOUR);
                SharedPreferencesApp.setString(mActivity,"MINUTE", MINUTE);
                SharedPreferencesApp.setString(mActivity,"TITLE", TITLE);
                SharedPreferencesApp.setString(mActivity,"CONTENT", CONTENT);


                JSONObject Admob = jsonObj.getJSONObject("Admob");
                String ADMOB_APP_ID = Admob.getString("APP_ID");
                SharedPreferencesApp.setString(mActivity,"ADMOB_APP_ID", ADMOB_APP_ID);
                JSONObject AD_UNIT_ADMOB = Admob.getJSONObject("AD_UNIT");
                // With AD_UNIT {"full_start_app":"a","full_camera":"b","native_main":"c"}, "a" is
                // stored under full_start_app, "b" under full_camera and "c" under native_main. If
                // any of the three keys is absent, the JSONException skips the remaining ids and
                // the whole AppMoreInfo block.
                for (i = 0; i < arrayListParamAdUnit.size(); i++) {
                    String Ads_ID = AD_UNIT_ADMOB.getString(arrayListParamAdUnit.get(i));
                    SharedPreferencesApp.setString(mActivity,arrayListParamAdUnit.get(i), Ads_ID);
                }

                JSONArray appMoreInfo = jsonObj.getJSONArray("AppMoreInfo");
                // Scans entries in order, skips those whose package is already installed, stores
                // the first one that is not, then breaks. For [A installed, B not, C not], only B
                // is stored. If every entry is installed or the array is empty, nothing is written
                // and earlier APPMORE values remain.
                for (j = 0; j < appMoreInfo.length(); j++) {
                    JSONObject AppMore = appMoreInfo.getJSONObject(j);
                    String APPMORE_PKG_NAME = AppMore.getString("PKG_NAME");
                    if (UtilityApp.isInstalled(APPMORE_PKG_NAME, mActivity))
                        continue;
                    String APPMORE_NAME = AppMore.getString("APPMORE_NAME");
                    String URL_ICON = AppMore.getString("URL_ICON");
                    String URL_COVER = AppMore.getString("URL_COVER");
                    String SHORT_DES = AppMore.getString("SHORT_DES");
                    String DOWNLOAD = AppMore.getString("DOWNLOAD");
                    String RATING = AppMore.getString("RATING");
                    String SIZE = AppMore.getString("SIZE");
                    // Only one promoted app is kept, under fixed keys, so each run overwrites the
                    // previous one.
                    SharedPreferencesApp.setString(mActivity,"APPMORE_PKG_NAME", APPMORE_PKG_NAME);
                    SharedPreferencesApp.setString(mActivity,"APPMORE_NAME", APPMORE_NAME);
                    SharedPreferencesApp.setString(mActivity,"URL_ICON", URL_ICON);
                    SharedPreferencesApp.setString(mActivity,"URL_COVER", URL_COVER);
                    SharedPreferencesApp.setString(mActivity,"SHORT_DES", SHORT_DES);
                    SharedPreferencesApp.setString(mActivity,"DOWNLOAD", DOWNLOAD);
                    SharedPreferencesApp.setString(mActivity,"RATING", RATING);
                    SharedPreferencesApp.setString(mActivity,"SIZE", SIZE);
                    break;
                }

            } catch (final JSONException e) {
                Log.e(ConstantsiCamera.TAG, "Json parsing error: " + e.getMessage());
            }

        } else {
            Log.e(ConstantsiCamera.TAG, "Couldn't get json from server.");
        }

        // The task produces no result; its outcome is carried entirely by the stored preferences.
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        Log.e(ConstantsiCamera.TAG, "TimeFinish");
        try {
            // Defaults to 0 when STATUS was never stored, so no alarm is set unless a config has
            // set it to 1. Any exception from alarm setup is caught and printed so that it does
            // not escape on the main thread.
            if (SharedPreferencesApp.getInt(mActivity,"STATUS",0)==1)
                AlarmNoti.setAlarmNotification(mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
