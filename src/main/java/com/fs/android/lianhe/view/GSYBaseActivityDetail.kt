package com.fs.android.lianhe.view

import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * 带视频播放器的页面：用 [getGSYVideoOptionBuilder] 配置播放器，跟随页面生命周期，全屏时旋转屏幕
 */
abstract class GSYBaseActivityDetail<T : StandardGSYVideoPlayer> : AppCompatActivity(), VideoAllCallBack {

    protected var isPlay = false
    protected var isPause = false

    lateinit var orientationUtils: OrientationUtils

    abstract fun getGSYVideoPlayer(): T

    abstract fun getGSYVideoOptionBuilder(): GSYVideoOptionBuilder

    /** 点击了全屏按钮 */
    abstract fun clickForFullScreen()

    /** 视频播放后屏幕是否跟随设备旋转 */
    abstract fun getDetailOrientationRotateAuto(): Boolean

    /** 初始化播放器，回调为本页面 */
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

    /** 页面暂停时是否继续播放（后台播放的悬浮窗） */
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
