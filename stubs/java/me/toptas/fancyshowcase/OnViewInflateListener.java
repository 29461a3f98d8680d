/*
 * Part of the FancyShowCaseView replacement (see FancyShowCaseView): told when the custom view is
 * inflated.
 */
package me.toptas.fancyshowcase;

import android.view.View;

public interface OnViewInflateListener {

    void onViewInflated(View view);
}
