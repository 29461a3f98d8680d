/*
 * Represents a non-linear creative as a list of NonLinear entries plus tracking URLs grouped by
 * event name. Its report methods hold no logic of their own. Each walks nonLinears in list order
 * and calls the matching NonLinear method with the same slot id, context and IEventProcessor.
 */
package com.huawei.hms.ads.vast.domain.advertisement;

import android.content.Context;

import com.huawei.hms.ads.vast.adapter.version.VastVersion;
import com.huawei.hms.ads.vast.domain.SupportVastVersion;
import com.huawei.hms.ads.vast.openalliance.ad.processor.interfaces.IEventProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MapFormatter;

public class NonLinearAdsCreative extends Creative {

    @SupportVastVersion(value = {VastVersion.VAST_20, VastVersion.VAST_30})
    private List<NonLinear> nonLinears = new ArrayList<NonLinear>();

    @SupportVastVersion(value = {VastVersion.VAST_20, VastVersion.VAST_30})
    private Map<String, List<Tracking>> trackingEvents = new HashMap<String, List<Tracking>>();

    public NonLinearAdsCreative(String id, Integer sequence, String apiFramework) {
        super(id, sequence, apiFramework, CreativeType.NONLINEAR);
    }

    /**
     * Private; callers add entries in bulk through addNonLinears, which keeps their order.
     */
    private void addNonLinear(NonLinear nonLinear) {
        this.nonLinears.add(nonLinear);
    }

    public void addNonLinears(List<NonLinear> nonLinears) {
        for (NonLinear nonLinear : nonLinears) {
            addNonLinear(nonLinear);
        }

    }

    /**
     * Same bucketing as LinearCreative.addTrackingEvent: the list for an event name is created on
     * first use, and later trackings with that name are appended to it.
     */
    public void addTrackingEvent(Tracking tracking) {
        if (this.trackingEvents.get(tracking.getEvent()) == null) {
            this.trackingEvents.put(tracking.getEvent(), new ArrayList<Tracking>());
        }
        this.trackingEvents.get(tracking.getEvent()).add(tracking);
    }

    public void addTrackingEvents(List<Tracking> trackingEvents) {
        for (Tracking trackingEvent : trackingEvents) {
            addTrackingEvent(trackingEvent);
        }
    }

    public List<NonLinear> getNonLinears() {
        return nonLinears;
    }

    public Map<String, List<Tracking>> getTrackingEvents() {
        return trackingEvents;
    }

    /**
     * Each NonLinear sets its own content record and fires its own callback on the shared
     * processor. Two entries therefore give two setContentRecord/onAdLoaded pairs, and the
     * processor ends up holding the last entry's record. With an empty list nothing is reported.
     */
    @Override
    public void reportAdLoaded(String slotId, Context context, IEventProcessor eventProcessor) {
        for (NonLinear nonLinear : nonLinears) {
            nonLinear.reportAdLoaded(slotId, context, eventProcessor);
        }
    }

    @Override
    public void reportAdPreCheck(String slotId, Context context, IEventProcessor eventProcessor) {
        for (NonLinear nonLinear : nonLinears) {
            nonLinear.reportPreCheck(slotId, context, eventProcessor);
        }
    }

    @Override
    public void reportAdResp(String slotId, Context context, IEventProcessor eventProcessor) {
        for (NonLinear nonLinear : nonLinears) {
            nonLinear.reportAdResp(slotId, context, eventProcessor);
        }
    }

    /**
     * Replaces the list instance; a null value makes addNonLinears and every report method throw.
     */
    public void setNonLinears(List<NonLinear> nonLinears) {
        this.nonLinears = nonLinears;
    }

    public void setTrackingEvents(Map<String, List<Tracking>> trackingEvents) {
        this.trackingEvents = trackingEvents;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("NonLinearAdsCreative{");
        sb.append("nonLinears=").append(nonLinears);
        sb.append(", trackingEvents=");
        return MapFormatter.appendAndClose(sb, trackingEvents, '}');
    }

}
