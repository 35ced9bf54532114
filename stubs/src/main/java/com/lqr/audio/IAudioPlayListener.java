// Stand-in for LQR audio's IAudioPlayListener (com.lqr.audio), not served here: playback start / stop / completion of a URL.
package com.lqr.audio;

public interface IAudioPlayListener {
    void onStart(String url);

    void onStop(String url);

    void onComplete(String url);
}
