// Stand-in for LQR audio's IAudioRecordListener (com.lqr.audio), not served here: the recorder's tip-view and result callbacks.
package com.lqr.audio;

import android.net.Uri;

public interface IAudioRecordListener {
    void initTipView();

    void setTimeoutTipView(int counter);

    void setRecordingTipView();

    void setAudioShortTipView();

    void setCancelTipView();

    void destroyTipView();

    void onStartRecord();

    /** The recorded file and its length in seconds. */
    void onFinish(Uri audioPath, int duration);

    void onAudioDBChanged(int db);
}
