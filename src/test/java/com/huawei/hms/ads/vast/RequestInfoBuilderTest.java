/*
 * Covers the VAST request builders. It checks which constructor arguments make them throw, and
 * which bad values are only logged and come back as null. It also checks which creative types an
 * ad-pods request accepts with and without companion ads.
 */
package com.huawei.hms.ads.vast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.huawei.hms.ads.vast.adapter.requestinfo.AdPodsRequestInfo;
import com.huawei.hms.ads.vast.adapter.requestinfo.LinearRequestInfo;
import com.huawei.hms.ads.vast.application.requestinfo.CompanionAdInfo;
import com.huawei.hms.ads.vast.domain.advertisement.Creative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import unnamed.RequestOptions;

/** The request builders' checks and the creative types each request accepts. */
@RunWith(RobolectricTestRunner.class)
public class RequestInfoBuilderTest {

    @Test
    public void buildersRejectMissingOrInvalidValues() {
        RequestOptions options = new RequestOptions();
        // A blank slot id throws IllegalStateException, and null options throw
        // NullPointerException.
        assertThrows(IllegalStateException.class, () -> new LinearRequestInfo.Builder(" ", 640, 360, 30, 0, options));
        assertThrows(NullPointerException.class, () -> new LinearRequestInfo.Builder("slot", 640, 360, 30, 0, null));
        // An ad-pods builder with 1 as its count argument throws NullPointerException.
        assertThrows(NullPointerException.class, () -> new AdPodsRequestInfo.Builder("slot", 640, 360, 1, 60, 0, options));
        // A bad linearity or duration is logged and reported, and the setter gives null.
        assertNull(new AdPodsRequestInfo.Builder("slot", 640, 360, 3, 60, 0, options).setLinearity(7));
        assertNull(new LinearRequestInfo.Builder("slot", 640, 360, 30, 0, options).setTotalDuration(-5));
        assertNull(new LinearRequestInfo.Builder("slot", 640, 360, -5, 0, options).build().getTotalDuration());
        // Log texts are matched verbatim, spelling included, so changing a message breaks these
        // checks.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("linearity invalid")));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("total duration muse greater than 0")));
    }

    @Test
    public void adPodsAcceptCompanionsOnlyWhenAskedFor() {
        AdPodsRequestInfo pods = new AdPodsRequestInfo.Builder("slot", 640, 360, 3, 60, 0, new RequestOptions())
                .setLinearity(2).build();
        // Count 3 and duration 60 come straight from the constructor arguments.
        assertEquals(3, pods.getMaxCount());
        assertEquals(60, (int) pods.getTotalDuration());
        // Linearity 2 yields two accepted creative types.
        assertEquals(2, pods.getAcceptedCreativeTypes().size());
        AdPodsRequestInfo withCompanion = new AdPodsRequestInfo.Builder("slot", 640, 360, 3, 60, 0, new RequestOptions())
                .setCompanionAds(Collections.singletonList(new CompanionAdInfo(300, 250))).build();
        // Adding companion ad info adds COMPANION to the accepted creative types.
        assertTrue(withCompanion.getAcceptedCreativeTypes().contains(Creative.CreativeType.COMPANION));
    }
}
