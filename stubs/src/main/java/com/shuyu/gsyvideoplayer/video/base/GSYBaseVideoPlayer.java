// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer (com.shuyu.gsyvideoplayer.video.base), not served here: the player view, a
// FrameLayout that inflates getLayoutId() in init(), plays its URL on GSYVideoManager and shows the position (views with the ids
// start, back, fullscreen, progress (SeekBar), current, total, title are used when the layout has them). It calls the
// VideoAllCallBack as GSYVideoPlayer does. No video surface, no gestures, no separate full-screen window.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.Locale;

public abstract class GSYBaseVideoPlayer extends FrameLayout implements GSYMediaPlayerListener {
    private static final int STATE_NORMAL = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 5;
    private static final int STATE_AUTO_COMPLETE = 6;
    private static final int STATE_ERROR = 7;

    protected Context mContext;
    protected boolean mHadPlay;
    protected SeekBar mProgressBar;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected View mStartButton;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected TextView mTitleTextView;
    protected String mUrl;
    protected String mTitle;
    protected boolean mCache;
    protected long mSeekOnStart = -1;
    protected float mSpeed = 1f;
    protected VideoAllCallBack mVideoAllCallBack;

    private int currentState = STATE_NORMAL;
    private Handler uiHandler;
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (currentState == STATE_PLAYING) {
                uiHandler.postDelayed(this, 1000);
            }
        }
    };

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** Layout inflated into the player by init(); 0 = none. */
    public int getLayoutId() {
        return 0;
    }

    protected void init(Context context) {
        mContext = context;
        uiHandler = new Handler(Looper.getMainLooper());
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            View.inflate(context, layoutId, this);
        }
        mStartButton = findByName("start", View.class);
        mBackButton = findByName("back", ImageView.class);
        mFullscreenButton = findByName("fullscreen", ImageView.class);
        mProgressBar = findByName("progress", SeekBar.class);
        mCurrentTimeTextView = findByName("current", TextView.class);
        mTotalTimeTextView = findByName("total", TextView.class);
        mTitleTextView = findByName("title", TextView.class);
        if (mBackButton == null) {
            mBackButton = new ImageView(context);
        }
        if (mFullscreenButton == null) {
            mFullscreenButton = new ImageView(context);
        }
        if (mProgressBar == null) {
            mProgressBar = new SeekBar(context);
        }
        mProgressBar.setMax(100);
        mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                onSeekBarReleased(seekBar.getProgress());
            }
        });
        if (mStartButton != null) {
            mStartButton.setOnClickListener(v -> clickStartIcon());
        }
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        GSYVideoManager manager = GSYVideoManager.instance();
        if (manager.listener() == this) {
            manager.releaseMediaPlayer();
        }
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title;
        currentState = STATE_NORMAL;
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        updateProgress();
        return true;
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    /** Starts loading and playing the URL set with setUp(). */
    public void startPlayLogic() {
        prepareVideo();
    }

    public void setSpeed(float speed, boolean soundTouch) {
        mSpeed = speed;
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.instance().setSpeed(speed, soundTouch);
        }
    }

    public void setSpeedPlaying(float speed, boolean soundTouch) {
        setSpeed(speed, soundTouch);
    }

    /** Pauses without a callback (e.g. Activity paused). */
    public void onVideoPause() {
        if (currentState == STATE_PLAYING && GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.instance().pause();
            currentState = STATE_PAUSE;
            updateProgress();
        }
    }

    /** Resumes what onVideoPause() paused. */
    public void onVideoResume() {
        if (currentState == STATE_PAUSE && GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.instance().start();
            currentState = STATE_PLAYING;
            startTicking();
        }
    }

    public GSYBaseVideoPlayer getCurrentPlayer() {
        return this;
    }

    /** No separate full-screen window: the same player stays in place. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        return this;
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
    }

    public void release() {
        GSYVideoManager manager = GSYVideoManager.instance();
        if (manager.listener() == this) {
            manager.releaseMediaPlayer();
            manager.setListener(null);
        }
        currentState = STATE_NORMAL;
        uiHandler.removeCallbacks(progressTick);
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    @Override
    public void onPrepared() {
        if (currentState != STATE_PREPARING) {
            return;
        }
        currentState = STATE_PLAYING;
        mHadPlay = true;
        startTicking();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        }
    }

    @Override
    public void onAutoCompletion() {
        currentState = STATE_AUTO_COMPLETE;
        uiHandler.removeCallbacks(progressTick);
        updateProgress();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
        }
    }

    /** Asks before playing on a non-Wi-Fi network; the positive button plays. */
    protected void showWifiDialog() {
        new AlertDialog.Builder(getContext())
                .setMessage("当前非wifi网络，是否继续播放？")
                .setPositiveButton("继续播放", (d, w) -> startPlayLogic())
                .setNegativeButton("取消", (d, w) -> d.dismiss())
                .show();
    }

    private void prepareVideo() {
        if (TextUtils.isEmpty(mUrl)) {
            currentState = STATE_ERROR;
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
            }
            return;
        }
        GSYVideoManager manager = GSYVideoManager.instance();
        GSYMediaPlayerListener previous = manager.listener();
        if (previous instanceof GSYBaseVideoPlayer && previous != this) {
            ((GSYBaseVideoPlayer) previous).currentState = STATE_NORMAL;
        }
        manager.setListener(this);
        currentState = STATE_PREPARING;
        manager.prepare(mUrl, mSpeed, mSeekOnStart);
        mSeekOnStart = -1;
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mUrl, mTitle, this);
        }
    }

    private void clickStartIcon() {
        GSYVideoManager manager = GSYVideoManager.instance();
        switch (currentState) {
            case STATE_NORMAL:
            case STATE_ERROR:
                if (mUrl != null && !mUrl.startsWith("file") && !isWifiConnected()) {
                    showWifiDialog();
                    return;
                }
                startButtonLogic();
                break;
            case STATE_PLAYING:
                manager.pause();
                currentState = STATE_PAUSE;
                updateProgress();
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickStop(mUrl, mTitle, this);
                }
                break;
            case STATE_PAUSE:
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickResume(mUrl, mTitle, this);
                }
                manager.start();
                currentState = STATE_PLAYING;
                startTicking();
                break;
            case STATE_AUTO_COMPLETE:
                startButtonLogic();
                break;
            default:
                break;
        }
    }

    private void startButtonLogic() {
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onClickStartIcon(mUrl, mTitle, this);
        }
        prepareVideo();
    }

    private void onSeekBarReleased(int progress) {
        GSYVideoManager manager = GSYVideoManager.instance();
        if (manager.listener() != this || manager.getDuration() <= 0) {
            return;
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onClickSeekbar(mUrl, mTitle, this);
        }
        manager.seekTo(manager.getDuration() * progress / 100);
        updateProgress();
    }

    private void startTicking() {
        uiHandler.removeCallbacks(progressTick);
        uiHandler.post(progressTick);
    }

    private void updateProgress() {
        GSYVideoManager manager = GSYVideoManager.instance();
        boolean mine = manager.listener() == this;
        long duration = mine ? manager.getDuration() : 0;
        long position = mine ? manager.getCurrentPosition() : 0;
        if (mProgressBar != null) {
            mProgressBar.setProgress(duration > 0 ? (int) (position * 100 / duration) : 0);
        }
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(formatTime(position));
        }
        if (mTotalTimeTextView != null) {
            mTotalTimeTextView.setText(formatTime(duration));
        }
    }

    private static String formatTime(long millis) {
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds / 60 % 60;
        long seconds = totalSeconds % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    @SuppressWarnings("deprecation")
    private boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private <T extends View> T findByName(String idName, Class<T> type) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        if (id == 0) {
            return null;
        }
        View view = findViewById(id);
        return type.isInstance(view) ? type.cast(view) : null;
    }
}
