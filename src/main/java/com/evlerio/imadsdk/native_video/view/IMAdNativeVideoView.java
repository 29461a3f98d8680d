package com.evlerio.imadsdk.native_video.view;

import android.widget.FrameLayout;

/**
 * A frame view that holds a single Callback2 listener, set through setCallback.
 */
public class IMAdNativeVideoView extends FrameLayout {

	/**
	 * Callback interface for video events.
	 */
	public interface Callback2 {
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

	/**
	 * Set the callback for events.
	 *
	 * @param cb The {@link Callback2} instance.
	 */
	public void setCallback(Callback2 cb) {
		// Replaces any earlier listener; passing null clears it.
		this.callback = cb;
	}
}
