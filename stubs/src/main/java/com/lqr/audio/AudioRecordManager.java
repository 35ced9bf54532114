// Stand-in for LQR audio's AudioRecordManager (com.lqr.audio), not served here: a recorder device. startRecord() opens the tip view
// and starts the clock; stopRecord() writes the take to <cacheDir>/audio/<time>.amr (an AMR-NB header and one silent frame per
// 20 ms recorded, so its length tells the duration) and reports it with onFinish(uri, seconds). Takes under 1 s are discarded
// (setAudioShortTipView), a cancelled take (willCancelRecord() then stopRecord()) too. At 50 s the countdown tip starts, at 60 s
// the take ends by itself. Timing uses SystemClock and a Handler on the main looper.
package com.lqr.audio;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class AudioRecordManager {
    private static final int MAX_SECONDS = 60;
    private static final int COUNTDOWN_SECONDS = 10;
    private static final long MIN_MILLIS = 1000;
    private static final byte[] AMR_HEADER = {'#', '!', 'A', 'M', 'R', '\n'};
    private static final byte AMR_NO_DATA_FRAME = 0x7C;

    private static AudioRecordManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IAudioRecordListener listener;
    private String audioSavePath;
    private boolean recording;
    private boolean cancelling;
    private long startedAt;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            long elapsed = SystemClock.elapsedRealtime() - startedAt;
            int seconds = (int) (elapsed / 1000);
            if (seconds >= MAX_SECONDS) {
                stopRecord();
                return;
            }
            if (listener != null) {
                listener.onAudioDBChanged(0);
                if (seconds >= MAX_SECONDS - COUNTDOWN_SECONDS && !cancelling) {
                    listener.setTimeoutTipView(MAX_SECONDS - seconds);
                }
            }
            handler.postDelayed(this, 1000 - elapsed % 1000);
        }
    };

    private AudioRecordManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AudioRecordManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioRecordManager(context);
        }
        return instance;
    }

    public void setAudioRecordListener(IAudioRecordListener listener) {
        this.listener = listener;
    }

    /** The folder where takes are written; the app's cache folder when unset or not writable. */
    public void setAudioSavePath(String path) {
        audioSavePath = path;
    }

    public void startRecord() {
        if (recording) {
            return;
        }
        recording = true;
        cancelling = false;
        startedAt = SystemClock.elapsedRealtime();
        if (listener != null) {
            listener.initTipView();
            listener.setRecordingTipView();
            listener.onStartRecord();
        }
        handler.postDelayed(tick, 1000);
    }

    public void willCancelRecord() {
        if (!recording || cancelling) {
            return;
        }
        cancelling = true;
        if (listener != null) {
            listener.setCancelTipView();
        }
    }

    public void continueRecord() {
        if (!recording || !cancelling) {
            return;
        }
        cancelling = false;
        if (listener != null) {
            listener.setRecordingTipView();
        }
    }

    public void stopRecord() {
        if (!recording) {
            return;
        }
        recording = false;
        handler.removeCallbacks(tick);
        long millis = Math.min(SystemClock.elapsedRealtime() - startedAt, MAX_SECONDS * 1000L);
        if (cancelling) {
            cancelling = false;
            if (listener != null) {
                listener.destroyTipView();
            }
            return;
        }
        if (millis < MIN_MILLIS) {
            if (listener != null) {
                listener.setAudioShortTipView();
                final IAudioRecordListener l = listener;
                handler.postDelayed(l::destroyTipView, 1000);
            }
            return;
        }
        File file = writeTake(millis);
        if (listener != null) {
            listener.destroyTipView();
            if (file != null) {
                listener.onFinish(Uri.fromFile(file), (int) (millis / 1000));
            }
        }
    }

    /** Releases the recorder; a take still running is dropped. */
    public void destroyRecord() {
        if (recording) {
            recording = false;
            cancelling = false;
            handler.removeCallbacks(tick);
            if (listener != null) {
                listener.destroyTipView();
            }
        }
    }

    private File writeTake(long millis) {
        File dir = audioSavePath != null ? new File(audioSavePath) : null;
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs()) || !dir.canWrite()) {
            dir = new File(context.getCacheDir(), "audio");
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, System.currentTimeMillis() + ".amr");
        byte[] frames = new byte[(int) (millis / 20)];
        Arrays.fill(frames, AMR_NO_DATA_FRAME);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(AMR_HEADER);
            out.write(frames);
        } catch (IOException e) {
            return null;
        }
        return file;
    }
}
