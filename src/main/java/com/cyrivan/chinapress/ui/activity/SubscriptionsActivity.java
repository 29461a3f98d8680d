/*
 * Lets the user pick one of three plans and shows its price from the subscription_prices array. It
 * then buys the plan through BillingService with a product id built from the stored package id and
 * the plan index. The purchase callback stores the paid flag, then either returns RESULT_OK and
 * closes or shows the unpaid text.
 */
package com.cyrivan.chinapress.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.databinding.ActivitySubscriptionsBinding;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;

import billing.BillingService;

/**
 * The subscription plans of the membership page's package (PREF_SUBSCRIPTIONS_ID), opened with
 * extra "path" from the article page or the profile tab. A paid purchase sets
 * PREF_SUBSCRIPTION_STATUS, which makes the caller reload its page on return.
 */
public class SubscriptionsActivity extends AppCompatActivity {

    private ActivitySubscriptionsBinding binding;
    private String[] mPrices;
    /**
     * Index 0 to 2 of the three plan rows; it is also the index into mPrices and the suffix of the
     * product id.
     */
    private int mSelectedPlan = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySubscriptionsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // Must be loaded before selectPlan(0) below, which reads mPrices[plan], and the array
        // needs at least three entries.
        mPrices = getResources().getStringArray(R.array.subscription_prices);
        binding.rlVip1.setOnClickListener(v -> selectPlan(0));
        binding.rlVip2.setOnClickListener(v -> selectPlan(1));
        binding.rlVip3.setOnClickListener(v -> selectPlan(2));
        selectPlan(0);

        // The plan is read at click time: if PREF_SUBSCRIPTIONS_ID holds "p" and the third row is
        // chosen, the id sent is "p:2".
        binding.subscribeBtn.setOnClickListener(v -> BillingService.getInstance().purchase(this,
                SharedPreferencesHelper.getString("PREF_SUBSCRIPTIONS_ID") + ":" + mSelectedPlan,
                (paid, productId) -> {
                    // Written on both outcomes, so an unpaid result clears an earlier true status.
                    SharedPreferencesHelper.setBooleanPref("PREF_SUBSCRIPTION_STATUS", paid);
                    if (paid) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        binding.tvVipTextTwo.setText(R.string.subscription_unpaid);
                    }
                }));
    }

    /**
     * Keeps exactly one row selected and the price label matching mSelectedPlan.
     */
    private void selectPlan(int plan) {
        mSelectedPlan = plan;
        binding.rlVip1.setSelected(plan == 0);
        binding.rlVip2.setSelected(plan == 1);
        binding.rlVip3.setSelected(plan == 2);
        binding.tvPrice.setText(mPrices[plan]);
    }
}
