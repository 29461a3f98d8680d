/*
 * Checks the VAST domain model. It covers version parsing and its error code for an unsupported
 * version, the SupportVastVersion marker on LinearCreative's skipOffset, and the INVALID_TIME
 * value its getters return. It also covers the ordering CreativeTypeCompare gives creative types.
 * Finally it checks what LinearCreative.reportAdPreCheck sends to an event processor. That
 * processor is a dynamic proxy that logs each call's name and first two arguments, so the test can
 * check both call order and payload.
 */
package com.huawei.hms.ads.vast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.huawei.hms.ads.vast.adapter.version.VastVersion;
import com.huawei.hms.ads.vast.domain.SupportVastVersion;
import com.huawei.hms.ads.vast.domain.advertisement.Creative;
import com.huawei.hms.ads.vast.domain.advertisement.CreativeExtension;
import com.huawei.hms.ads.vast.domain.advertisement.CreativeTypeCompare;
import com.huawei.hms.ads.vast.domain.advertisement.LinearCreative;
import com.huawei.hms.ads.vast.openalliance.ad.processor.interfaces.IEventProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ContentRecord;
import unnamed.VastException;

/** VAST versions and the parsed creative: values a VAST 2.0 document lacks, and the pre-check report. */
@RunWith(RobolectricTestRunner.class)
public class DomainModelTest {

    @Test
    public void vast30OnlyValuesReadAsAbsentUntilSet() throws Exception {
        assertEquals(VastVersion.VAST_30, VastVersion.getVersionFromString("3.0"));
        // "4.0" is rejected with VastException code 21.
        VastException unsupported = assertThrows(VastException.class, () -> VastVersion.getVersionFromString("4.0"));
        assertEquals(21, unsupported.getErrorCode());

        // Only VAST_30 is listed for skipOffset.
        assertArrayEquals(new VastVersion[]{VastVersion.VAST_30},
                LinearCreative.class.getDeclaredField("skipOffset").getAnnotation(SupportVastVersion.class).value());
        LinearCreative creative = new LinearCreative("c1", 1, "ad1");
        // An unset skip offset reads as INVALID_TIME; a set value comes back unchanged.
        assertEquals(LinearCreative.INVALID_TIME, creative.getSkipOffset());
        creative.setSkipOffset(5000L);
        assertEquals(5000L, creative.getSkipOffset());
        // A null duration reads as INVALID_TIME too.
        creative.setDuration(null);
        assertEquals(LinearCreative.INVALID_TIME, creative.getDuration());
    }

    @Test
    public void creativeTypesSortCompanionThenNonlinearThenLinear() {
        // Duplicates are kept, and the sort only groups them: companion, then nonlinear, then
        // linear.
        List<Creative.CreativeType> types = new ArrayList<>(List.of(Creative.CreativeType.LINEAR, Creative.CreativeType.COMPANION,
                Creative.CreativeType.NONLINEAR, Creative.CreativeType.LINEAR, Creative.CreativeType.COMPANION));
        types.sort(new CreativeTypeCompare());
        assertEquals(List.of(Creative.CreativeType.COMPANION, Creative.CreativeType.COMPANION, Creative.CreativeType.NONLINEAR,
                Creative.CreativeType.LINEAR, Creative.CreativeType.LINEAR), types);
    }

    @Test
    public void preCheckReportsTheAppLinkResultWithTheCreativesRecord() {
        List<Object[]> calls = new ArrayList<>();
        IEventProcessor processor = (IEventProcessor) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IEventProcessor.class}, (proxy, method, args) -> {
                    // Each entry is {method name, first argument, second argument}, with null
                    // where an argument is absent.
                    calls.add(new Object[]{method.getName(), args == null ? null : args[0], args == null || args.length < 2 ? null : args[1]});
                    return null;
                });
        LinearCreative creative = new LinearCreative("c1", 1, "ad1");
        Map<String, CreativeExtension> extensions = new HashMap<>();
        // Extensions are keyed by their type name; the intent targets package com.other.
        extensions.put("intentUri", new CreativeExtension("intentUri", "intent://open#Intent;package=com.other;end"));
        extensions.put("appPackage", new CreativeExtension("appPackage", "com.example.game"));
        creative.setTypeToCreativeExtension(extensions);

        creative.reportAdPreCheck("slot-1", RuntimeEnvironment.getApplication(), processor);

        // The content record comes first and carries the creative id c1 as its contentId.
        assertEquals("setContentRecord", calls.get(0)[0]);
        assertEquals("c1", ((ContentRecord) calls.get(0)[1]).contentId);
        assertEquals("onPreCheckResult", calls.get(1)[0]);
        // The numeric result and its JSON report carry the same status, 3, along with the
        // appPackage extension's value.
        assertEquals(3, calls.get(1)[1]);
        assertEquals("{\"status\":\"3\",\"appPackage\":\"com.example.game\"}", calls.get(1)[2]);
    }
}
