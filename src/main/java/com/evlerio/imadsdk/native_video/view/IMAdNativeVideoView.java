/*
 * Wraps a full-size video player in a frame and reports playback to a Callback2 listener.
 * startLoading hands the path to the player manager and starts a polling task on a main-looper
 * handler. Every 500 ms that task reports position and duration while the player is started.
 * Completion, a player error or destroy cancel the polling and send onAdStop, and completion first
 * reports the full duration as progress. Each report checks for a null listener, so setCallback
 * may come before or after loading.
 */
package com.evlerio.imadsdk.native_video.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import media.video.player.core.manager.DefaultPlayerManager;
import media.video.player.core.manager.PlayerItemListener;
import media.video.player.core.manager.PlayerManager;
import media.video.player.core.meta.VideoMetaData;
import media.video.player.core.ui.MediaPlayerWrapper;
import media.video.player.core.ui.VideoPlayerView;

public class IMAdNativeVideoView extends FrameLayout {

	/**
	 * Callback interface for video events.
	 */
	public interface Callback2 {
		/**
		 * Both values come straight from the player in its own units; at completion progress
		 * equals total.
		 */
		void onAdPlayback(int progress, int total);

		/**
		 * Sent on completion, on a player error and from destroy, each time after polling has been
		 * cancelled.
		 */
		void onAdStop();
	}

	/**
	 * The listener for events.
	 */
	private Callback2 callback;

	/**
	 * Creates the view without a context.
	 */
	protected IMAdNativeVideoView() {
		super(null);
	}

	private VideoPlayerView player;
	/**
	 * Bound to the main looper, so the polling task and its progress reports run on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	private PlayerManager<VideoMetaData> playerManager = new DefaultPlayerManager(new PlayerItemListener() {
		@Override
		public void onItemChanged(VideoMetaData metaData) {
		}
	});

	/**
	 * Reports the playback position to the callback every 500 ms while the video plays.
	 */
	private Runnable progressUpdater = new Runnable() {
		@Override
		public void run() {
			if (callback != null && player.getCurrentState() == MediaPlayerWrapper.State.STARTED) {
				callback.onAdPlayback(player.getCurrentPosition(), player.getDuration());
			}
			// Reschedules even when the player is not started, so polling keeps running until
			// stopProgress removes it.
			handler.postDelayed(this, 500);
		}
	};

	public IMAdNativeVideoView(Context context) {
		super(context);
		player = new VideoPlayerView(context);
		addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		player.addPlayerListener(new MediaPlayerWrapper.PlayerListener() {
			@Override
			public void onVideoStopped() {
			}

			@Override
			public void onVideoSizeChanged(int width, int height) {
			}

			@Override
			public void onError(int what, int extra) {
				stopProgress();
			}

			@Override
			public void onBufferingUpdate(int percent) {
			}

			@Override
			public void onVideoCompletion() {
				if (callback != null) {
					callback.onAdPlayback(player.getDuration(), player.getDuration());
				}
				stopProgress();
			}

			@Override
			public void onVideoPrepared() {
			}
		});
	}

	/**
	 * Plays the video file at path, from the start.
	 */
	public void startLoading(String path) {
		playerManager.playVideo(null, player, path);
		// Removing any pending run first keeps a single polling chain alive when startLoading is
		// called again.
		handler.removeCallbacks(progressUpdater);
		handler.post(progressUpdater);
	}

	public void destroy() {
		playerManager.stopPlayback();
		// onAdStop goes out here before the callback is cleared, so the listener still hears about
		// destroy.
		stopProgress();
		callback = null;
	}

	private void stopProgress() {
		handler.removeCallbacks(progressUpdater);
		if (callback != null) {
			callback.onAdStop();
		}
	}

	/**
	 * Set the callback for events.
	 *
	 * @param cb The {@link Callback2} instance.
	 */
	public void setCallback(Callback2 cb) {
		this.callback = cb;
	}
}
