/*
 * Read-only view of one ad request's parameters for matching creatives: slot identity and size,
 * orientation, duration, linearity, accepted creative types, companion slots, request options and
 * the creative match strategy.
 */
package com.huawei.hms.ads.vast.application.requestinfo;

import com.huawei.hms.ads.vast.domain.advertisement.Creative;

import java.util.List;
import java.util.Set;

import unnamed.RequestOptions;

public interface AdRequestInfo {

    Set<Creative.CreativeType> getAcceptedCreativeTypes();

    void setAcceptedCreativeTypes(final Set<Creative.CreativeType> acceptedCreativeTypes);

    Integer getTotalDuration();

    Integer getLinearity();

    String getRequestId();

    String getSlotId();

    boolean isTest();

    int getSlotWidth();

    int getSlotHeight();

    int getOrientation();

    Integer getAllowMobileTraffic();

    RequestOptions getRequestOptions();

    List<CompanionAdInfo> getCompanionAds();

    int getMaxCount();

    CreativeMatchStrategy getCreativeMatchStrategy();
}
