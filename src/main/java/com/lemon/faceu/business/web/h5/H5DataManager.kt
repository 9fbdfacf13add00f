/*
 * Keeps an in-memory rotation of H5 entrance entries, built from one survey object and an array of
 * entrances. The entries come either from preferences through reload or from onConfigUpdate, which
 * also writes them back to preferences. Both paths clear the list and then add the survey, when
 * one is allowed and valid, ahead of the valid array entries in array order. Callers move through
 * the list with getFirstEntry, nextEntry and getCurrentEntry via currentIndex, and
 * reportEntryEvent reports whichever entry is current. The list is guarded by synchronized(this)
 * on the object, while the flags and the survey link are volatile.
 */
package com.lemon.faceu.business.web.h5

import android.text.TextUtils
import com.lemon.faceu.business.web.event.H5EntranceDataOkEvent
import com.lemon.faceu.common.core.FuCore
import com.lemon.faceu.common.prefs.PrefsStore
import com.lemon.faceu.datareport.manager.StatsPltf
import com.lemon.faceu.datareport.manager.StatsReporter
import com.lemon.faceu.sdk.utils.Logger
import com.lm.components.thread.event.EventCenter
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * desc   : H5 管理
 */
object H5DataManager {

    /**
     * Log tag for the per-element parse warnings.
     */
    private const val TAG = "H5DataManager"

    /**
     * Set true once a survey entry is added, and set false only when the cached survey fails to
     * parse; isSurveyUrl matches nothing while it is false.
     */
    @Volatile
    private var surveyEnabled = false

    /**
     * Reset at the start of onConfigUpdate and set by updateSurvey or updateEntrances when they
     * add an entry; it decides whether the ready event is posted.
     */
    @Volatile
    private var entranceChanged = false

    /**
     * Shared by nextEntry, getCurrentEntry and reportEntryEvent; it is not reset when the list is
     * rebuilt, so readers check it against the size.
     */
    private var currentIndex = 0

    /**
     * Capacity hint only. Every read and write of the list happens inside synchronized(this).
     */
    private val entries = ArrayList<H5EntranceData>(3)

    /**
     * Deeplink of the last survey added; isSurveyUrl compares page URLs against it.
     */
    @Volatile
    private var lastSurveyUrl = ""

    fun getFirstEntry(): H5EntranceData? {
        synchronized(this) {
            // When a survey was added, this is the survey, because it goes in before the array
            // entries.
            return if (entries.isNotEmpty()) entries[0] else null
        }
    }

    fun nextEntry(): H5EntranceData? {
        synchronized(this) {
            val size = entries.size
            if (size == 0) {
                return null
            }
            // Pre-increment then wrap, e.g. size 3 and index 2 gives 3 % 3 = 0; an index left past
            // a shrunken list is pulled back too, e.g. index 5 with size 2 gives 6 % 2 = 0.
            currentIndex = (++currentIndex) % size
            return entries[currentIndex]
        }
    }

    fun getCurrentEntry(): H5EntranceData? {
        synchronized(this) {
            // Returns null instead of throwing when the index is past the end, e.g. after the list
            // was rebuilt shorter.
            return if (currentIndex >= entries.size) null else entries[currentIndex]
        }
    }

    /**
     * 问卷是否过期
     *
     * @return true, 过期
     *          false, 不过期
     */
    private fun isSurveyExpired(): Boolean {
        val core = FuCore.getCore()
        // abs counts a gap in either direction, e.g. a last timestamp 86,400,001 ms away from now
        // is expired, while 86,400,000 ms is not.
        return Math.abs(core.getLastTimestamp() - System.currentTimeMillis()) > 86400000L
    }

    fun resetIndex() {
        // Moves only the position; the list is left as it is.
        currentIndex = 0
    }

    fun reload() {
        synchronized(this) {
            // Clearing first keeps the order survey-then-entrances; unlike onConfigUpdate,
            // lastSurveyUrl and surveyEnabled are not reset here.
            entries.clear()
        }
        loadSurveyFromCache()
        loadEntrancesFromCache()
    }

    private fun loadSurveyFromCache() {
        // Returns before touching the cache, so surveyEnabled keeps whatever value it had.
        if (shouldSkipSurvey()) return
        // An empty default makes the JSONObject constructor throw JSONException, which is caught
        // below and turns surveyEnabled off.
        val surveyS = PrefsStore.getInstance().getString("settings_sys_h5_survey_json_string", "")
        try {
            val obj = JSONObject(surveyS)
            // A missing "enable" key counts as enabled.
            val enable = obj.optBoolean("enable", true)
            val iconUrl = obj.optString("icon_url")
            val linkUrl = obj.optString("deeplink")
            val content = obj.optString("report_name")
            // The survey always gets weight 0.
            val data = H5EntranceData(enable, iconUrl, linkUrl, content, 0)
            // isValid decides; an invalid survey leaves the list and both flags as they were.
            if (!data.isValid) {
                return
            }

            synchronized(this) {
                entries.add(data)
            }
            // The link and the flag are set only after the entry is in the list.
            lastSurveyUrl = linkUrl
            surveyEnabled = true
        } catch (e: JSONException) {
            e.printStackTrace()
            surveyEnabled = false
        }

    }

    private fun shouldSkipSurvey(): Boolean {
        // Skips when the survey flag is set, when the timestamp check reports expiry, or when the
        // user is not new; only a new user inside the window without the flag gets a survey.
        val survey = FuCore.getCore().hasSurveyFlag()
        val expired = isSurveyExpired()
        if (survey || expired) {
            return true
        }
        return !FuCore.getCore().isNewUser()
    }

    private fun loadEntrancesFromCache() {
        // The "[]" default gives an empty loop, but updateEntrances caches "" for a null array,
        // which fails to parse and is caught below, adding no entrances.
        val jsonS = PrefsStore.getInstance().getString("settings_sys_h5_entrance_json_array_string", "[]")
        val dataList = ArrayList<H5EntranceData>()
        try {
            val jsonA = JSONArray(jsonS)
            val count = jsonA.length()
            var obj: JSONObject?
            for (i in 0 until count) {
                // Each element has its own try, so one malformed element is logged and skipped
                // without losing the others.
                try {
                    obj = jsonA.getJSONObject(i)
                    if (obj == null) {
                        continue
                    }

                    // A missing weight becomes 0 through optInt.
                    val entrance = H5EntranceData(
                        obj.optBoolean("enable", true),
                        obj.optString("icon_url"),
                        obj.optString("deeplink"),
                        obj.optString("report_name"),
                        obj.optInt("weight"))
                    if (entrance.isValid) {
                        dataList.add(entrance)
                    }
                } catch (e: JSONException) {
                    Logger.w(TAG, "resetData: ", e)
                }

            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The local list is added in one locked step, so readers never see a half-filled list.
        synchronized(this) {
            entries.addAll(dataList)
        }
    }

    /**
     * 更新H5数据
     *
     * @param survey      问卷调查配置
     * @param entrinances 入口配置
     */
    fun onConfigUpdate(survey: JSONObject?, entrinances: JSONArray?) {
        // The list is cleared before both updates, so the survey and then the entrances rebuild it
        // in the same order reload uses. The survey link and the change flag start over with it.
        synchronized(this) {
            entries.clear()
            lastSurveyUrl = ""
        }
        // Set before either update so that only this call's additions can raise it.
        entranceChanged = false

        updateSurvey(survey)
        updateEntrances(entrinances)

        // The event is posted only when at least one entry was added; a config that adds none
        // posts nothing.
        if (entranceChanged) {
            EventCenter.getInstance().post(H5EntranceDataOkEvent())
        }
    }

    private fun updateSurvey(survey: JSONObject?) {
        if (shouldSkipSurvey() || survey == null) {
            // Clearing the cache means a later reload restores no survey either.
            PrefsStore.getInstance().setString("settings_sys_h5_survey_json_string", "")
            return
        }

        // optString yields "" for a missing key, which the emptiness check then rejects.
        val linkUrl = survey.optString("deeplink")
        if (TextUtils.isEmpty(linkUrl)) {
            PrefsStore.getInstance().setString("settings_sys_h5_survey_json_string", "")
            return
        }

        // lastSurveyUrl was emptied with the list, so a survey is re-added even when its deeplink
        // is unchanged.
        if (linkUrl != lastSurveyUrl) {
            val enable = survey.optBoolean("enable", true)
            val iconUrl = survey.optString("icon_url")
            val content = survey.optString("report_name")
            val entrance = H5EntranceData(enable, iconUrl, linkUrl, content, 0)
            // An invalid survey returns without writing preferences, so the previously cached
            // survey string stays.
            if (!entrance.isValid) {
                return
            }

            synchronized(this) {
                entries.add(entrance)
            }

            surveyEnabled = true
            entranceChanged = true
            lastSurveyUrl = linkUrl
            // The raw survey is cached only after it was added, for loadSurveyFromCache to parse
            // again.
            PrefsStore.getInstance().setString("settings_sys_h5_survey_json_string", survey.toString())
        }
    }

    private fun updateEntrances(entrances: JSONArray?) {
        if (entrances == null) {
            // The "" stored here cannot be parsed as an array on reload, so no entrances come
            // back.
            PrefsStore.getInstance().setString("settings_sys_h5_entrance_json_array_string", "")
            return
        }

        val cacheS = entrances.toString()
        // The whole array is cached before filtering, so invalid elements are stored too and are
        // filtered again on reload.
        PrefsStore.getInstance().setString("settings_sys_h5_entrance_json_array_string", cacheS)

        val entriesL = ArrayList<H5EntranceData>()
        var obj: JSONObject?
        val count = entrances.length()
        for (i in 0 until count) {
            try {
                obj = entrances.getJSONObject(i)
                if (obj == null) {
                    continue
                }
                val enable = obj.optBoolean("enable", true)
                val iconUrl = obj.optString("icon_url")
                val linkUrl = obj.optString("deeplink")
                val content = obj.optString("report_name")
                val weight = obj.optInt("weight")
                val entrance = H5EntranceData(enable, iconUrl, linkUrl, content, weight)
                if (entrance.isValid) {
                    entriesL.add(entrance)
                    // Set for each valid element, so one valid element is enough to post the
                    // event.
                    entranceChanged = true
                }
            } catch (e: JSONException) {
                Logger.w(TAG, "resetData: ", e)
            }

        }

        // Appended after the survey that updateSurvey may have added.
        synchronized(this) {
            entries.addAll(entriesL)
        }
    }

    fun hasEntries(): Boolean {
        synchronized(this) {
            return entries.size > 0
        }
    }

    fun isSurveyUrl(contentUrl: String): Boolean {
        // Exact string match, and only after a survey entry was added.
        return if (surveyEnabled) contentUrl == lastSurveyUrl else false

    }

    fun reportEntryEvent(eventId: String) {
        var title = ""
        var linkUrl = ""

        val entry: H5EntranceData?
        synchronized(this) {
            // Checked under the lock, because currentIndex may point past a rebuilt list.
            if (entries.isEmpty() || currentIndex >= entries.size) {
                return
            }

            // Only the reference is taken under the lock; building and sending the report happen
            // outside it.
            entry = entries[currentIndex]
        }

        if (entry != null) {
            title = entry.title ?: ""
            linkUrl = entry.linkUrl ?: ""
        }

        // Nothing is reported unless both the link and the title are non-empty.
        if (TextUtils.isEmpty(linkUrl) || TextUtils.isEmpty(title)) {
            return
        }

        // The report carries two keys, "url" and "project", and goes to the single platform
        // listed.
        val value = HashMap<String, String>(2)
        value["url"] = linkUrl
        value["project"] = title
        StatsReporter.getInstance().report(
            eventId, value, arrayOf(StatsPltf.TOUTIAO))
    }

}
