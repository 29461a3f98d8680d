/*
 * Stand-in for the small video player library the ad SDK plays its videos with (no registry serves
 * it): a working player over android.media.MediaPlayer, with only the members the SDK calls.
 */
package media.video.player.core.manager;

import media.video.player.core.ui.VideoPlayerView;

public interface PlayerManager<T> {
    void playVideo(T metaData, VideoPlayerView view, String path);

    void stopPlayback();
}
