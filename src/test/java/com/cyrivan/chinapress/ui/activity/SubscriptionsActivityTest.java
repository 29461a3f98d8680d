/*
 * Robolectric tests of SubscriptionsActivity's purchase flow through BillingService. With the
 * default instance a purchase stays unpaid: the status remains false, the unpaid text shows and
 * the screen stays open. With an overriding instance that reports success, the status is stored as
 * true and the screen finishes. init stores the subscription id "vip" with a false status.
 * restoreBilling installs a default BillingService again, so an override from one test does not
 * reach the next.
 */
package com.cyrivan.chinapress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import billing.BillingService;

/** The subscription plans: a purchase through the billing stand-in stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsActivityTest {

    @Before
    public void init() {
        SharedPreferencesHelper.init(RuntimeEnvironment.getApplication());
        SharedPreferencesHelper.putString("PREF_SUBSCRIPTIONS_ID", "vip");
        // Starting false means any true read later can only come from the purchase.
        SharedPreferencesHelper.setBooleanPref("PREF_SUBSCRIPTION_STATUS", false);
    }

    @After
    public void restoreBilling() {
        // setInstance is static, so without this the override in the paid test would stay in place
        // for later tests.
        BillingService.setInstance(new BillingService());
    }

    private Activity open() {
        // The "path" extra tells the screen where it was opened from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscriptionsActivity.class)
                .putExtra("path", "from_profile_fragment");
        return Robolectric.buildActivity(SubscriptionsActivity.class, intent).setup().get();
    }

    @Test
    public void aPurchaseAnswersUnpaidAndTheScreenSaysSo() {
        Activity activity = open();
        activity.findViewById(R.id.rl_vip3).performClick();
        // Selecting the third plan shows its yearly price.
        assertEquals("RM 99.90 / 年", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());

        activity.findViewById(R.id.subscribe_btn).performClick();

        assertFalse(SharedPreferencesHelper.getBooleanPref("PREF_SUBSCRIPTION_STATUS"));
        // The screen's text must switch to the unpaid message, and the screen must not close.
        assertEquals(activity.getString(R.string.subscription_unpaid),
                ((TextView) activity.findViewById(R.id.tv_vip_text_two)).getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPaidPurchaseSetsTheStatusTheCallersReloadOn() {
        String[] bought = new String[1];
        // The override records the product id and reports success to the listener at once, so the
        // results are in place when performClick returns.
        BillingService.setInstance(new BillingService() {
            @Override
            public void purchase(Activity activity, String productId, PurchaseListener listener) {
                bought[0] = productId;
                listener.onPurchaseResult(true, productId);
            }
        });
        Activity activity = open();
        activity.findViewById(R.id.subscribe_btn).performClick();

        // No plan is clicked here, so the product id is that of the screen's initial plan, built
        // on the stored id "vip".
        assertEquals("vip:0", bought[0]);
        assertTrue(SharedPreferencesHelper.getBooleanPref("PREF_SUBSCRIPTION_STATUS"));
        assertTrue(activity.isFinishing());
    }
}
