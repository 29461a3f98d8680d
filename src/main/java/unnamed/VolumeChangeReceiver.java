/*
 * Turns system volume change broadcasts into a fraction for its callback, ignoring changes to
 * streams other than music.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/** Tells its callback the music stream's new volume (0..1) when the system volume changes. */
public class VolumeChangeReceiver extends BroadcastReceiver {
    public interface Callback {
        void onVolumeChanged(float volume);
    }

    private final Callback callback;

    public VolumeChangeReceiver(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without the stream type extra read as -1 and are ignored.
        if (intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) != AudioManager.STREAM_MUSIC) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // A max of 0 would divide by zero, so nothing is reported then; with volume 5 of max 15
        // the callback receives about 0.333.
        if (max > 0 && callback != null) {
            callback.onVolumeChanged(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) max);
        }
    }
}
