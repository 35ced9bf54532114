package com.fs.android.lianhe.view

import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * An activity with a video player on its page: it builds the player from [getGSYVideoOptionBuilder],
 * follows the activity's lifecycle, and turns the screen for full-screen play.
 */
abstract class GSYBaseActivityDetail<T : StandardGSYVideoPlayer> : AppCompatActivity(), VideoAllCallBack {

    protected var isPlay = false
    protected var isPause = false

    lateinit var orientationUtils: OrientationUtils

    abstract fun getGSYVideoPlayer(): T

    abstract fun getGSYVideoOptionBuilder(): GSYVideoOptionBuilder

    /** Called when the full-screen button was clicked. */
    abstract fun clickForFullScreen()

    /** Whether the screen may follow the device's rotation once the video plays. */
    abstract fun getDetailOrientationRotateAuto(): Boolean

    /** Sets up the player, with this activity as its callback. */
    fun initVideoBuilderMode() {
        orientationUtils = OrientationUtils(this, getGSYVideoPlayer())
        orientationUtils.setEnable(false)
        getGSYVideoPlayer().fullscreenButton?.setOnClickListener {
            showFull()
            clickForFullScreen()
        }
        getGSYVideoOptionBuilder().setVideoAllCallBack(this).build(getGSYVideoPlayer())
    }

    fun showFull() {
        if (orientationUtils.getIsLand() != 1) {
            orientationUtils.resolveByClick()
        }
        getGSYVideoPlayer().startWindowFullscreen(this, true, true)
    }

    private fun withOrientation(action: OrientationUtils.() -> Unit) {
        if (::orientationUtils.isInitialized) orientationUtils.action()
    }

    override fun onBackPressed() {
        withOrientation { backToProtVideo() }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    /** Whether the video plays on while the activity is paused (the floating window of background play). */
    protected open fun keepPlayingWhenPaused(): Boolean = false

    override fun onPause() {
        super.onPause()
        if (!keepPlayingWhenPaused()) getGSYVideoPlayer().currentPlayer.onVideoPause()
        isPause = true
    }

    override fun onResume() {
        super.onResume()
        getGSYVideoPlayer().currentPlayer.onVideoResume()
        isPause = false
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isPlay) {
            getGSYVideoPlayer().currentPlayer.release()
        }
        withOrientation { releaseListener() }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isPlay && !isPause) {
            getGSYVideoPlayer().onConfigurationChanged(this, newConfig, orientationUtils, true, true)
        }
    }

    override fun onPrepared(url: String?, vararg objects: Any?) {
        withOrientation { setEnable(getDetailOrientationRotateAuto()) }
        isPlay = true
    }

    override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
        withOrientation { backToProtVideo() }
    }

    override fun onStartPrepared(url: String?, vararg objects: Any?) {}
    override fun onClickStartIcon(url: String?, vararg objects: Any?) {}
    override fun onClickStartError(url: String?, vararg objects: Any?) {}
    override fun onClickStop(url: String?, vararg objects: Any?) {}
    override fun onClickStopFullscreen(url: String?, vararg objects: Any?) {}
    override fun onClickResume(url: String?, vararg objects: Any?) {}
    override fun onClickResumeFullscreen(url: String?, vararg objects: Any?) {}
    override fun onClickSeekbar(url: String?, vararg objects: Any?) {}
    override fun onClickSeekbarFullscreen(url: String?, vararg objects: Any?) {}
    override fun onAutoComplete(url: String?, vararg objects: Any?) {}
    override fun onComplete(url: String?, vararg objects: Any?) {}
    override fun onEnterFullscreen(url: String?, vararg objects: Any?) {}
    override fun onQuitSmallWidget(url: String?, vararg objects: Any?) {}
    override fun onEnterSmallWidget(url: String?, vararg objects: Any?) {}
    override fun onTouchScreenSeekVolume(url: String?, vararg objects: Any?) {}
    override fun onTouchScreenSeekPosition(url: String?, vararg objects: Any?) {}
    override fun onTouchScreenSeekLight(url: String?, vararg objects: Any?) {}
    override fun onPlayError(url: String?, vararg objects: Any?) {}
    override fun onClickStartThumb(url: String?, vararg objects: Any?) {}
    override fun onClickBlank(url: String?, vararg objects: Any?) {}
    override fun onClickBlankFullscreen(url: String?, vararg objects: Any?) {}
}
