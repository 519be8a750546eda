/*
 * Plays the URL from the "url" extra in a WebView and asks to enter picture-in-picture as soon as
 * the activity is created. After each page finishes loading, a synthetic tap is sent to the middle
 * of the view. The media user-gesture requirement is turned off, and YouTube embed URLs get
 * autoplay=1. onStop sets a flag that onResume clears; if picture-in-picture ends while that flag
 * is set, the activity finishes.
 */
package com.sydedex.activity

import android.app.PictureInPictureParams
import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.util.Rational
import android.view.InputDevice
import android.view.MotionEvent
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.sydedex.databinding.ActivityPlayVideoBinding

class PlayVideoActivity : FuguBaseActivity() {
    private lateinit var binding: ActivityPlayVideoBinding
    private var onStopCalled = false
    private var url = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlayVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra becomes the text "null" through toString.
        url = intent.getStringExtra("url").toString()
        setToPip()

        binding.mWebView.settings.javaScriptEnabled = true
        binding.mWebView.settings.setPluginState(WebSettings.PluginState.ON)
        binding.mWebView.settings.javaScriptCanOpenWindowsAutomatically = true
        binding.mWebView.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // simulate a click at the center of the view
                val downTime = SystemClock.uptimeMillis()
                // The down event is stamped 100 ms after downTime and the up event 2 ms later.
                // Both use the same center point and are dispatched straight to the WebView.
                val downEvent = MotionEvent.obtain(
                    downTime,
                    downTime + 100,
                    MotionEvent.ACTION_DOWN,
                    (view.left + view.width / 2).toFloat(),
                    (view.top + view.height / 2).toFloat(), 0
                )
                downEvent.source = InputDevice.SOURCE_CLASS_POINTER
                val upEvent = MotionEvent.obtain(
                    downTime,
                    downTime + 100 + 2,
                    MotionEvent.ACTION_UP,
                    (view.left + view.width / 2).toFloat(),
                    (view.top + view.height / 2).toFloat(), 0
                )
                upEvent.source = InputDevice.SOURCE_CLASS_POINTER
                view.dispatchTouchEvent(downEvent)
                view.dispatchTouchEvent(upEvent)
            }
        })

        binding.mWebView.settings.setMediaPlaybackRequiresUserGesture(false)
        // A URL containing both "youtube" and "embed" gets "?autoplay=1" appended, so "embed/abc"
        // becomes "embed/abc?autoplay=1". Any other URL loads unchanged.
        if (url.contains("youtube") && url.contains("embed")) {
            binding.mWebView.loadUrl("$url?autoplay=1")
        } else
            binding.mWebView.loadUrl(url)
    }

    private fun setToPip() {
        try {
            // 500 by 300 is a 5:3 aspect ratio for the picture-in-picture window.
            val mPictureInPictureParamsBuilder = Rational(500, 300)
            enterPictureInPictureMode(
                PictureInPictureParams.Builder()
                    .setAspectRatio(mPictureInPictureParamsBuilder)
                    .build()
            )

        } catch (e: IllegalStateException) {
            // If entering picture-in-picture throws IllegalStateException, the trace is printed
            // and the activity stays in normal mode.
            e.printStackTrace()
        }
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // Leaving picture-in-picture after onStop finishes the activity. If no onStop has happened
        // since the last onResume, it stays open.
        if (!isInPictureInPictureMode) {
            if (onStopCalled) {
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        onStopCalled = false
    }

    override fun onStop() {
        super.onStop()
        Log.e(">>>>>", ">>>>>>")
        // Read by onPictureInPictureModeChanged and cleared again in onResume.
        onStopCalled = true
    }
}
