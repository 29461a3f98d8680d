/*
 * Stand-in for the small video player library the ad SDK plays its videos with (no registry serves
 * it): a working player over android.media.MediaPlayer, with only the members the SDK calls.
 */
package media.video.player.core.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

/**
 * A view that shows the video its MediaPlayerWrapper plays.
 */
public class VideoPlayerView extends TextureView implements TextureView.SurfaceTextureListener {
    private final MediaPlayerWrapper player = new MediaPlayerWrapper();

    public VideoPlayerView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public void addPlayerListener(MediaPlayerWrapper.PlayerListener listener) {
        player.addListener(listener);
    }

    public void open(String path) {
        player.open(path);
    }

    public MediaPlayerWrapper.State getCurrentState() {
        return player.getState();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void seekTo(int position) {
        player.seekTo(position);
    }

    public int getDuration() {
        return player.getDuration();
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        player.setSurface(new Surface(texture));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        player.setSurface(null);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
