/*
 * Carries the screen area an engage ad may use, as a RectF, to EngageAdView; the nested Builder
 * leaves the area null unless setAvailableAre is called.
 */
package com.evlerio.imadsdk.engage;

import android.graphics.RectF;

public class EngageAdConfiguration {
    private RectF availableArea;

    public EngageAdConfiguration(RectF availableArea) {
        this.availableArea = availableArea;
    }

    public RectF getAvailableArea() {
        return availableArea;
    }

    public static class Builder {
        private RectF availableArea;

        public EngageAdConfiguration build() {
            return new EngageAdConfiguration(availableArea);
        }

        public Builder setAvailableAre(RectF availableArea) {
            this.availableArea = availableArea;
            return this;
        }
    }
}
