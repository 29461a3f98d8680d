/*
 * Reads the volume of audio stream 3 through the system AudioManager, turns it into a fraction of
 * that stream's maximum for a media player, and registers or unregisters a receiver for
 * volume-change broadcasts; each method looks up the AudioManager again from the Context it is
 * given.
 */
package com.huawei.hms.ads.vast.player.misc.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;

import unnamed.VolumeChangeReceiver;

public final class AudioUtil {
    public static final int AUDIO_STREAM_DEFAULT = -1;
    public static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";
    public static final String TAG = "AudioUtil";
    public static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";

    public static AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getSystemService("audio");
    }

    public static int getCurrentMusicVolume(Context context) {
        return getAudioManager(context).getStreamVolume(3);
    }

    public static int getMaxMusicVolume(Context context) {
        return getAudioManager(context).getStreamMaxVolume(3);
    }

    public static float convertVolumeOfMusicToMediaPlayer(Context context) {
        // Divides current by maximum in float, so a volume of 6 out of 15 gives 0.4, silence gives
        // 0.0 and full volume gives 1.0.
        return ((((float) getCurrentMusicVolume(context)) * 1.0f) / ((float) getMaxMusicVolume(context)));
    }

    public static boolean isSystemVolumeZero(Context context) {
        return getCurrentMusicVolume(context) == 0;
    }

    public static void unRegisterVolumeChangeReceiver(Context context, VolumeChangeReceiver volumeChangeReceiver) {
        // A null receiver is ignored, so callers need not check before unregistering.
        if (volumeChangeReceiver != null) {
            context.unregisterReceiver(volumeChangeReceiver);
        }
    }

    public static void registerVolumeChangeReceiver(Context context, VolumeChangeReceiver volumeChangeReceiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(VOLUME_CHANGED_ACTION);
        context.registerReceiver(volumeChangeReceiver, intentFilter);
    }
}
