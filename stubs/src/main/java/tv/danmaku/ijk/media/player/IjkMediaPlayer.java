// Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player), not served here: only the log-level constant the app reads.
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer {
    public static final int IJK_LOG_SILENT = 8;

    private IjkMediaPlayer() {
    }
}
