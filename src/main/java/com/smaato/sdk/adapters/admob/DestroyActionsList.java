/*
 * Teardown actions of the live Smaato banner and interstitial bridges; SMAAdMobAdapter.onDestroy
 * runs them all once.
 */
package com.smaato.sdk.adapters.admob;

import java.util.ArrayList;
import java.util.List;

public final class DestroyActionsList {
    private static final List<Runnable> actions = new ArrayList<>();

    private DestroyActionsList() {
    }

    public static synchronized void add(Runnable action) {
        actions.add(action);
    }

    public static synchronized void destroy() {
        for (Runnable action : actions) {
            action.run();
        }
        actions.clear();
    }
}
