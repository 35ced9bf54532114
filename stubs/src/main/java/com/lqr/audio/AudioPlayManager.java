// Stand-in for LQR audio's AudioPlayManager (com.lqr.audio), not served here: a player device. startPlay() stops what plays,
// calls onStart and, after the clip's length, onComplete (Handler on the main looper); stopPlay() calls onStop. The length of a
// local AMR file made by AudioRecordManager is read from its frame count; any other clip lasts 10 s.
package com.lqr.audio;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AudioPlayManager {
    private static final long DEFAULT_MILLIS = 10_000;
    private static AudioPlayManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String playingUrl;
    private IAudioPlayListener playListener;
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            String url = playingUrl;
            IAudioPlayListener l = playListener;
            playingUrl = null;
            playListener = null;
            if (l != null) {
                l.onComplete(url);
            }
        }
    };

    private AudioPlayManager() {
    }

    public static synchronized AudioPlayManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayManager();
        }
        return instance;
    }

    public void startPlay(Context context, String url, IAudioPlayListener listener) {
        stopPlay();
        if (url == null || url.isEmpty()) {
            return;
        }
        playingUrl = url;
        playListener = listener;
        if (listener != null) {
            listener.onStart(url);
        }
        handler.postDelayed(completion, lengthMillis(url));
    }

    public void stopPlay() {
        if (playingUrl == null) {
            return;
        }
        handler.removeCallbacks(completion);
        String url = playingUrl;
        IAudioPlayListener l = playListener;
        playingUrl = null;
        playListener = null;
        if (l != null) {
            l.onStop(url);
        }
    }

    private static long lengthMillis(String url) {
        String path = url;
        if (url.startsWith("file:")) {
            path = Uri.parse(url).getPath();
        } else if (url.contains("://")) {
            return DEFAULT_MILLIS;
        }
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            return DEFAULT_MILLIS;
        }
        byte[] header = new byte[6];
        try (FileInputStream in = new FileInputStream(file)) {
            if (in.read(header) == 6 && new String(header, "US-ASCII").equals("#!AMR\n")) {
                return Math.max(0, file.length() - 6) * 20;
            }
        } catch (IOException ignored) {
            // unknown clip
        }
        return DEFAULT_MILLIS;
    }
}
