/*
 * Immutable event whose only content is a boolean fixed at construction.
 */
package com.cyrivan.chinapress.eventbus;

public class BackToInboxEvent {

    private final boolean backToInbox;

    public BackToInboxEvent(boolean backToInbox) {
        this.backToInbox = backToInbox;
    }

    public boolean isBackToInbox() {
        return backToInbox;
    }
}
