/*
 * Declares an empty event class with no fields or methods, so only its type carries meaning.
 */
package com.cyrivan.chinapress.eventbus;

public class UnreadMailCounterEvent {
}
