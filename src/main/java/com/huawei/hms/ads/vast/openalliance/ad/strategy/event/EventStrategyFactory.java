/*
 * Hands out one EventStrategy per ad type, caching each behind a soft reference in a SparseArray
 * and falling back to shared static instances when a reference has been cleared. Type -1 maps to
 * the primary LocalEventStrategy, type 60 to the RemoteEventStrategy, and every other type to the
 * secondary LocalEventStrategy. deleteAllExpiredEvents walks the fixed type list and asks each
 * strategy to delete its expired events.
 */
package com.huawei.hms.ads.vast.openalliance.ad.strategy.event;

import android.content.Context;
import android.util.SparseArray;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.EventDbManager;
import unnamed.EventStrategy;
import unnamed.LocalEventStrategy;
import unnamed.RemoteEventStrategy;

public class EventStrategyFactory {
    /**
     * Set for the length of an expiry sweep so that a call arriving meanwhile returns at once
     * instead of starting a second sweep.
     */
    private static volatile boolean isDeleteExpireExecuting;
    private static List<Integer> adTypeList;
    private static SparseArray<SoftReference<EventStrategy>> eventStrategyList;

    static {
        adTypeList = new ArrayList<>();
        eventStrategyList = new SparseArray<>();
        // Only -1 and 60 are swept, which reaches the primary local strategy and the remote one;
        // the secondary local instance is not in this list.
        adTypeList.add(Integer.valueOf(-1));
        adTypeList.add(Integer.valueOf(60));
    }

    /**
     * Example: a first call with 60 finds no entry, builds the remote strategy and caches it;
     * later calls return the cached object while the soft reference survives.
     */
    public static synchronized EventStrategy createEventStrategy(Context context, int i) {
        SoftReference<EventStrategy> softReference = eventStrategyList.get(i);
        EventStrategy eventStrategy = null;
        if (softReference != null) {
            eventStrategy = softReference.get();
        }
        if (eventStrategy == null) {
            eventStrategy = createEventStrategyInner(context, i);
            // If the soft reference was cleared, the inner method returns the existing static
            // instance, so the same object is usually handed back and re-cached.
            eventStrategyList.put(i, new SoftReference<>(eventStrategy));
        }
        return eventStrategy;
    }

    private static EventStrategy createEventStrategyInner(Context context, int i) {
        if (i == -1) {
            if (LocalEventStrategy.INSTANCE_PRIMARY == null) {
                LocalEventStrategy.INSTANCE_PRIMARY = new LocalEventStrategy(context, EventDbManager.getDbHelper(context), 0);
            }
            return LocalEventStrategy.INSTANCE_PRIMARY;
        } else if (i != 60) {
            if (LocalEventStrategy.INSTANCE_SECONDARY == null) {
                LocalEventStrategy.INSTANCE_SECONDARY = new LocalEventStrategy(context, EventDbManager.getDbHelper(context), 1);
            }
            return LocalEventStrategy.INSTANCE_SECONDARY;
        } else {
            if (RemoteEventStrategy.INSTANCE == null) {
                RemoteEventStrategy remoteStrategy = new RemoteEventStrategy(context, EventDbManager.getDbHelper(context));
                // The remote strategy is created with enabled set to false before it is published
                // as the shared instance.
                remoteStrategy.enabled = false;
                RemoteEventStrategy.INSTANCE = remoteStrategy;
            }
            return RemoteEventStrategy.INSTANCE;
        }
    }

    public static void deleteAllExpiredEvents(Context context) {
        if (context != null && tryStartDeleteExpire()) {
            try {
                // The finally block clears the flag even if a strategy throws, so a failed sweep
                // does not block later ones.
                isDeleteExpireExecuting = true;
                for (Integer num : adTypeList) {
                    createEventStrategy(context, num.intValue()).deleteExpiredEvents();
                }
            } finally {
                isDeleteExpireExecuting = false;
            }
        }
    }

    private static synchronized boolean tryStartDeleteExpire() {
        if (isDeleteExpireExecuting) {
            return false;
        }
        isDeleteExpireExecuting = true;
        return true;
    }
}
