// Stand-in for GSYVideoPlayer's IjkPlayerManager (com.shuyu.gsyvideoplayer.player), not served here: nothing to log (there is no native player).
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {
    public static void setLogLevel(int level) {
        // there is no native player to log
    }
}
