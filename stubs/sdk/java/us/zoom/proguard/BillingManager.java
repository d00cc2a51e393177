// Stand-in for the meeting SDK's BillingManager: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.android.billingclient.api.ProductDetails;
import com.belrozo.videobox.billing.SubscriptionDetailActivity;
import java.util.ArrayList;

public class BillingManager {
    public BillingManager(SubscriptionDetailActivity subscriptionDetailActivity) {}
    public String getCurrencySymbol(ProductDetails productDetails) { return null; }
    public int getFreeTrialDays(ProductDetails productDetails) { return 0; }
    public float getPrice(ProductDetails productDetails) { return 0f; }
    public void purchase(String s, String s2, SubscriptionCallback subscriptionCallback) {}
    public void queryProductDetails(SubscriptionDetailActivity subscriptionDetailActivity, ArrayList arrayList, SubscriptionCallback subscriptionCallback) {}
    public void release() {}
}
