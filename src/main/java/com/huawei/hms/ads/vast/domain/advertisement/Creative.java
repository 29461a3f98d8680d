/*
 * Abstract base for VAST creatives: it keeps the immutable id, sequence, ad id and creative type.
 * The three report steps (ad loaded, pre-check and ad response) are left to subclasses, which
 * receive the slot id, Android context and event processor to report through.
 */
package com.huawei.hms.ads.vast.domain.advertisement;

import static com.huawei.hms.ads.vast.adapter.version.VastVersion.VAST_20;
import static com.huawei.hms.ads.vast.adapter.version.VastVersion.VAST_30;

import android.content.Context;

import com.huawei.hms.ads.vast.domain.SupportVastVersion;
import com.huawei.hms.ads.vast.openalliance.ad.processor.interfaces.IEventProcessor;

public abstract class Creative {

    @SupportVastVersion({VAST_20, VAST_30})
    private final String id;

    @SupportVastVersion({VAST_20, VAST_30})
    private final Integer sequence;

    @SupportVastVersion({VAST_20, VAST_30})
    private final String adId;

    private final CreativeType creativeType;

    /**
     * The three creative kinds a subclass can declare; CompanionAdsCreative always uses COMPANION.
     */
    public enum CreativeType {
        LINEAR, NONLINEAR, COMPANION
    }

    /**
     * Stores the values as given; sequence is an Integer and may be null, which toString prints as
     * null.
     */
    public Creative(final String id, final Integer sequence, final String adId, final CreativeType creativeType) {
        this.id = id;
        this.sequence = sequence;
        this.adId = adId;
        this.creativeType = creativeType;
    }

    public String getAdId() {
        return adId;
    }

    public CreativeType getCreativeType() {
        return creativeType;
    }

    public String getId() {
        return id;
    }

    public Integer getSequence() {
        return sequence;
    }

    /**
     * Subclasses decide what each report sends; CompanionAdsCreative forwards each call to every
     * Companion.
     */
    public abstract void reportAdLoaded(String slotId, Context context, IEventProcessor eventProcessor);

    public abstract void reportAdPreCheck(String slotId, Context context, IEventProcessor eventProcessor);

    public abstract void reportAdResp(String slotId, Context context, IEventProcessor eventProcessor);

    @Override
    public String toString() {
        return "Creative{"
                + "creativeType=" + creativeType
                + ", id='" + id + '\''
                + ", sequence=" + sequence
                + ", adId='" + adId + '\''
                + '}';
    }
}
