/*
 * Stand-in for the small video player library the ad SDK plays its videos with (no registry serves
 * it): a working player over android.media.MediaPlayer, with only the members the SDK calls.
 */
package media.video.player.core.manager;

import media.video.player.core.meta.VideoMetaData;
import media.video.player.core.ui.VideoPlayerView;

/**
 * Plays one video at a time: a new video stops the one before.
 */
public class DefaultPlayerManager implements PlayerManager<VideoMetaData> {
    private final PlayerItemListener listener;
    private VideoPlayerView current;

    public DefaultPlayerManager(PlayerItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void playVideo(VideoMetaData metaData, VideoPlayerView view, String path) {
        if (current != null && current != view) current.stop();
        current = view;
        view.open(path);
        listener.onItemChanged(metaData);
    }

    @Override
    public void stopPlayback() {
        if (current != null) current.stop();
    }
}
