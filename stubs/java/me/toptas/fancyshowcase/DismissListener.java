/*
 * Part of the FancyShowCaseView replacement (see FancyShowCaseView): told when the showcase closes.
 */
package me.toptas.fancyshowcase;

public interface DismissListener {

    void onDismiss(String id);

    void onSkipped(String id);
}
