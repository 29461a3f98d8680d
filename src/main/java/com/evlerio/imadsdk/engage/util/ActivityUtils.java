/*
 * Finds the Activity behind a view by unwrapping its context chain.
 */
package com.evlerio.imadsdk.engage.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

public class ActivityUtils {

    public static Activity getActivity(View view) {
        Context context = view.getContext();
        // Walks getBaseContext through ContextWrapper layers, such as a themed wrapper, until it
        // meets an Activity; reaching a context that is not a wrapper ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
