/*
 * Binds PpsChannelInfoService under Robolectric and calls its binder directly with a hand-built
 * Parcel transaction. The test checks the descriptor, that the app's own package gets a JSON
 * answer naming it, and that an uninstalled package gets an empty string.
 */
package com.huawei.hms.ads.vast;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import com.huawei.hms.flutter.ads.installreferrer.PpsChannelInfoService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ChannelInfoBinder;

/** The channel-info service answers a bound caller's query for a package. */
@RunWith(RobolectricTestRunner.class)
public class PpsChannelInfoServiceTest {

    /**
     * The request is the interface token followed by the package name; the reply is read as an
     * exception status first, then the answer string.
     */
    private static String query(IBinder binder, String packageName) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(ChannelInfoBinder.DESCRIPTOR);
        data.writeString(packageName);
        // Flag 0 makes this a two-way call, so reply is filled before transact returns.
        binder.transact(ChannelInfoBinder.GET_CHANNEL_INFO, data, reply, 0);
        reply.readException();
        return reply.readString();
    }

    @Test
    public void binderAnswersChannelInfoOfInstalledPackagesOnly() throws Exception {
        // create() runs before onBind, as when the service is really bound.
        IBinder binder = Robolectric.buildService(PpsChannelInfoService.class).create().get().onBind(new Intent());
        assertEquals(ChannelInfoBinder.DESCRIPTOR, binder.getInterfaceDescriptor());
        String own = RuntimeEnvironment.getApplication().getPackageName();
        assertEquals(own, new JSONObject(query(binder, own)).getString("packageName"));
        // An uninstalled package gets an empty string rather than JSON.
        assertEquals("", query(binder, "com.example.not.installed"));
    }
}
