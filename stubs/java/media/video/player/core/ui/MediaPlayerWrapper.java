/*
 * Stand-in for the small video player library the ad SDK plays its videos with (no registry serves
 * it): a working player over android.media.MediaPlayer, with only the members the SDK calls.
 */
package media.video.player.core.ui;

import android.media.MediaPlayer;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

/**
 * A MediaPlayer with its state: opening a path prepares it and starts playback once prepared.
 */
public class MediaPlayerWrapper implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnBufferingUpdateListener {

    public enum State { IDLE, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, PLAYBACK_COMPLETED, ERROR }

    public interface PlayerListener {
        void onVideoStopped();

        void onVideoSizeChanged(int width, int height);

        void onError(int what, int extra);

        void onBufferingUpdate(int percent);

        void onVideoCompletion();

        void onVideoPrepared();
    }

    private final List<PlayerListener> listeners = new ArrayList<>();
    private MediaPlayer player;
    private Surface surface;
    private State state = State.IDLE;

    public void addListener(PlayerListener listener) {
        listeners.add(listener);
    }

    public void open(String path) {
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setOnBufferingUpdateListener(this);
        if (surface != null) player.setSurface(surface);
        try {
            player.setDataSource(path);
            state = State.PREPARING;
            player.prepareAsync();
        } catch (Exception e) {
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        if (player != null) player.setSurface(surface);
    }

    public State getState() {
        return state;
    }

    private boolean ready() {
        return player != null && state != State.IDLE && state != State.PREPARING && state != State.ERROR;
    }

    public void start() {
        if (ready()) {
            player.start();
            state = State.STARTED;
        }
    }

    public void pause() {
        if (state == State.STARTED) {
            player.pause();
            state = State.PAUSED;
        }
    }

    public void seekTo(int position) {
        if (ready()) player.seekTo(position);
    }

    public int getDuration() {
        return ready() ? player.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return ready() ? player.getCurrentPosition() : 0;
    }

    public void stop() {
        if (player == null) return;
        if (ready()) player.stop();
        release();
        state = State.STOPPED;
        for (PlayerListener l : listeners) l.onVideoStopped();
    }

    private void release() {
        if (player != null) player.release();
        player = null;
        state = State.IDLE;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        state = State.PREPARED;
        for (PlayerListener l : listeners) l.onVideoPrepared();
        start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        state = State.PLAYBACK_COMPLETED;
        for (PlayerListener l : listeners) l.onVideoCompletion();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        state = State.ERROR;
        for (PlayerListener l : listeners) l.onError(what, extra);
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        for (PlayerListener l : listeners) l.onVideoSizeChanged(width, height);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        for (PlayerListener l : listeners) l.onBufferingUpdate(percent);
    }
}
