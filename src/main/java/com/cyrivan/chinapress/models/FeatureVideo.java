/*
 * Mutable holder for a featured video block: the API addresses for recorded and live video,
 * whether its content has been loaded, and whether live video is playing now. It has no
 * serialization annotations, so its fields are filled through the setters.
 */
package com.cyrivan.chinapress.models;

public class FeatureVideo {

    private boolean loaded;
    private String video_api;
    private String live_video_api;
    private boolean liveVideoPlayingNow;

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public String getVideo_api() {
        return video_api;
    }

    public void setVideo_api(String video_api) {
        this.video_api = video_api;
    }

    public String getLive_video_api() {
        return live_video_api;
    }

    public void setLive_video_api(String live_video_api) {
        this.live_video_api = live_video_api;
    }

    public boolean isLiveVideoPlayingNow() {
        return liveVideoPlayingNow;
    }

    public void setLiveVideoPlayingNow(boolean liveVideoPlayingNow) {
        this.liveVideoPlayingNow = liveVideoPlayingNow;
    }
}
