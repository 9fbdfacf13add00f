/*
 * Hosts the record editor as the activity's main screen and reports every launch to
 * MainActivityReporter. onCreate gets a RecordEditor from ServiceSeek and adds the editor's
 * fragment to the layout container. onNewIntent reports the intent again and hands it to that
 * fragment. Key events, resume and pause go to the editor. mEditor and multiFragment are lateinit
 * and are set only in onCreate, so every later callback depends on onCreate having run first.
 */
package com.lemon.faceu

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.KeyEvent
import com.android.maya_faceu_android.record.model.BusinessSource
import com.android.maya_faceu_android.record.record.FrontOrBackCamera
import com.android.maya_faceu_android.record.record.RecordConfig
import com.android.maya_faceu_android.record.record.RecordEditor
import com.android.maya_faceu_android.record.record.RecordService
import com.lemon.faceu.uimodule.fragment.MainFragment
import my.maya.android.sdk.service_seek.ServiceSeek

class MainActivity : AppCompatActivity() {

    private lateinit var mMainActReportor: MainActivityReporter

    private lateinit var mEditor: RecordEditor

    private lateinit var multiFragment: Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        mMainActReportor = MainActivityReporter()
        // The first-start flag is true only on this path; onNewIntent passes false for intents
        // delivered to an activity that already exists.
        mMainActReportor.reportLaunch(this, intent, true)

        val service = ServiceSeek.get(RecordService::class.java)
        // The editor's callbacks go to MainActivityRecordListener, and the config asks for the
        // main-record source with the back camera.
        mEditor = service.createEditor(
            MainActivityRecordListener(),
            RecordConfig(BusinessSource.MAIN_RECORD, null, FrontOrBackCamera.BACK_CAMERA, 0.0F)
        )
        val trans = supportFragmentManager.beginTransaction()
        // The editor exposes its fragment without the support Fragment type, so it is cast here; a
        // fragment of any other type makes this cast throw.
        multiFragment = mEditor.fragment as Fragment
        trans.add(R.id.fragment_container, multiFragment)
        trans.commit()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Reporting is skipped for a null intent, but the fragment below is still called, with
        // that null.
        intent?.apply {
            mMainActReportor.reportLaunch(this@MainActivity, this, false)
        }
        (multiFragment as MainFragment?)?.handleIntent(intent)

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The editor gets the event first; when it returns true the event counts as consumed and
        // the default handling is skipped.
        if (mEditor.onKeyDown(keyCode, event)) {
            return true
        }

        return super.onKeyDown(keyCode, event)
    }


    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (mEditor.onKeyUp(keyCode, event)) {
            return true
        }

        return super.onKeyUp(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // The editor is resumed after the activity's own onResume, and paused after onPause below,
        // so it follows the activity's lifecycle.
        mEditor.resume()
    }

    override fun onPause() {
        super.onPause()
        mEditor.pause()
    }

}
