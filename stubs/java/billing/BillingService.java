/*
 * Stand-in for the store's billing service behind the subscription plans (no billing library is
 * served or used here): every purchase answers unpaid. Only a test may put another service in its
 * place through setInstance.
 */
package billing;

import android.app.Activity;

public class BillingService {

    public interface PurchaseListener {
        void onPurchaseResult(boolean paid, String productId);
    }

    private static BillingService instance = new BillingService();

    public static BillingService getInstance() {
        return instance;
    }

    public static void setInstance(BillingService billingService) {
        instance = billingService;
    }

    public void purchase(Activity activity, String productId, PurchaseListener listener) {
        listener.onPurchaseResult(false, productId);
    }
}
