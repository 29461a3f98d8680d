/*
 * Represents a VAST CompanionAds creative: a Creative fixed to the COMPANION type that holds a
 * list of Companion entries and an optional required attribute. Each report call from the Creative
 * contract is fanned out to every companion in list order, with the same slot, context and
 * processor. One call therefore yields one event per companion, and none when the list is empty.
 */
package com.huawei.hms.ads.vast.domain.advertisement;

import static com.huawei.hms.ads.vast.adapter.version.VastVersion.VAST_20;
import static com.huawei.hms.ads.vast.adapter.version.VastVersion.VAST_30;

import android.content.Context;

import com.huawei.hms.ads.vast.domain.SupportVastVersion;
import com.huawei.hms.ads.vast.openalliance.ad.processor.interfaces.IEventProcessor;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionFormatter;

public class CompanionAdsCreative extends Creative {

    /**
     * CompanionAds creatives have an optional required attribute.
     */
    @SupportVastVersion(VAST_30)
    private String required;

    /**
     * list of Companion elements
     */
    @SupportVastVersion({VAST_20, VAST_30})
    private List<Companion> companions = new ArrayList<>();

    /**
     * The creative type is always COMPANION; id, sequence and adId are passed to Creative
     * unchanged.
     */
    public CompanionAdsCreative(final String id, final Integer sequence, final String adId) {
        super(id, sequence, adId, CreativeType.COMPANION);
    }

    /**
     * Returns the live list, so items a caller adds through it are reported by the methods below.
     */
    public List<Companion> getCompanions() {
        return companions;
    }

    public String getRequired() {
        return required;
    }

    @Override
    public void reportAdLoaded(String slotId, Context context, IEventProcessor eventProcessor) {
        for (Companion companion : companions) {
            companion.reportAdLoaded(slotId, context, eventProcessor);
        }
    }

    @Override
    public void reportAdPreCheck(String slotId, Context context, IEventProcessor eventProcessor) {
        for (Companion companion : companions) {
            companion.reportPreCheck(slotId, context, eventProcessor);
        }
    }

    @Override
    public void reportAdResp(String slotId, Context context, IEventProcessor eventProcessor) {
        for (Companion companion : companions) {
            companion.reportAdResp(slotId, context, eventProcessor);
        }
    }

    /**
     * Replaces the list; a null list makes the report methods throw NullPointerException when they
     * iterate.
     */
    public void setCompanions(List<Companion> companions) {
        this.companions = companions;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CompanionAdsCreative{")
            .append("required='").append(required).append('\'')
            .append(", companions=");

        return CollectionFormatter.appendCollection(builder, companions, '}');
    }
}
