/*
 * Contract for running ad loads. An AdExecution is a stoppable Runnable that carries an
 * AdLoadCallback; it is submitted to an AdExecutor and reports either adReady with the built unit
 * or adFailed with an id and a cause.
 */
package com.evlerio.imadsdk.core.task;

import com.evlerio.imadsdk.core.ad.AdUnit;

public interface AdExecutor {
    void submitAd(AdExecution task);

    public static abstract class AdExecution implements Runnable {
        protected AdLoadCallback callback;

        public void setCallback(AdLoadCallback callback) {
            this.callback = callback;
        }

        public abstract void stop();
    }

    public interface AdLoadCallback {
        void adReady(AdUnit unit);

        void adFailed(String adId, Exception e);
    }
}
