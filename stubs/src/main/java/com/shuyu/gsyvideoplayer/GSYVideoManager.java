// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer), not served here: the single media player, as a device
// without decoding. It keeps the URL, playing state, speed and position; the position advances with SystemClock.uptimeMillis() while
// playing (readable from any thread); preparing and completion are posted on a Handler on the main looper. Every clip lasts
// 10 minutes (600 000 ms), since nothing is decoded.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

public class GSYVideoManager {
    private static final long CLIP_DURATION_MS = 10 * 60 * 1000L;

    private static GSYVideoManager videoManager;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private GSYMediaPlayerListener listener;
    private volatile String url;
    private volatile boolean prepared;
    private volatile boolean playing;
    private volatile long basePosition;
    private volatile long baseTime;
    private volatile float speed = 1f;
    private volatile long duration;

    private final Runnable prepareDone = new Runnable() {
        @Override
        public void run() {
            prepared = true;
            duration = CLIP_DURATION_MS;
            basePosition = Math.max(0, Math.min(basePosition, duration));
            start();
            GSYMediaPlayerListener l = listener;
            if (l != null) {
                l.onPrepared();
            }
        }
    };

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            long position = getCurrentPosition();
            if (position < duration) {
                scheduleCompletion();
                return;
            }
            playing = false;
            basePosition = duration;
            GSYMediaPlayerListener l = listener;
            if (l != null) {
                l.onAutoCompletion();
            }
        }
    };

    private GSYVideoManager() {
    }

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    /** Stops and forgets whatever plays. */
    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        manager.releaseMediaPlayer();
        manager.listener = null;
    }

    /** There is no separate full-screen window in the stand-in: nothing to go back from. */
    public static boolean backFromWindowFull(Context context) {
        return false;
    }

    public GSYMediaPlayerListener listener() {
        return listener;
    }

    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    /** Loads url; once prepared (posted on the main looper) it plays from seekOnStart (ms, if > 0). */
    public void prepare(String url, float speed, long seekOnStart) {
        releaseMediaPlayer();
        this.url = url;
        this.speed = speed > 0 ? speed : 1f;
        this.basePosition = Math.max(0, seekOnStart);
        handler.post(prepareDone);
    }

    public void start() {
        if (!prepared || playing) {
            return;
        }
        if (basePosition >= duration) {
            basePosition = 0;
        }
        baseTime = SystemClock.uptimeMillis();
        playing = true;
        scheduleCompletion();
    }

    public void pause() {
        if (!playing) {
            return;
        }
        basePosition = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completion);
    }

    public void seekTo(long position) {
        if (!prepared) {
            basePosition = Math.max(0, position);
            return;
        }
        basePosition = Math.max(0, Math.min(position, duration));
        baseTime = SystemClock.uptimeMillis();
        if (playing) {
            scheduleCompletion();
        }
    }

    public void setSpeed(float speed, boolean soundTouch) {
        if (speed <= 0) {
            return;
        }
        if (playing) {
            basePosition = getCurrentPosition();
            baseTime = SystemClock.uptimeMillis();
        }
        this.speed = speed;
        if (playing) {
            scheduleCompletion();
        }
    }

    public void releaseMediaPlayer() {
        handler.removeCallbacks(prepareDone);
        handler.removeCallbacks(completion);
        url = null;
        prepared = false;
        playing = false;
        basePosition = 0;
        duration = 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Milliseconds. */
    public long getCurrentPosition() {
        if (!playing) {
            return basePosition;
        }
        long position = basePosition + (long) ((SystemClock.uptimeMillis() - baseTime) * speed);
        return Math.min(position, duration);
    }

    /** Milliseconds; 0 until prepared. */
    public long getDuration() {
        return prepared ? duration : 0;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        long remaining = duration - getCurrentPosition();
        handler.postDelayed(completion, Math.max(0, (long) Math.ceil(remaining / speed)));
    }
}
