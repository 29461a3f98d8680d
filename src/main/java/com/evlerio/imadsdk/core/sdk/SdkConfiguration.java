/*
 * Immutable holder for the click-tag mode, which EngageAdExecution passes to its OpenUrlHandler;
 * the nested Builder only supplies the default value.
 */
package com.evlerio.imadsdk.core.sdk;

public class SdkConfiguration {
    private int clickTagMode;

    private SdkConfiguration(int clickTagMode) {
        this.clickTagMode = clickTagMode;
    }

    public int getClickTagMode() {
        return clickTagMode;
    }



    public static class Builder {
        private int clickTagMode = 1358;

        public Builder() {
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(this.clickTagMode);
        }
    }
}
