// Stand-in for the meeting SDK's SubscriptionCallback: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.android.billingclient.api.ProductDetails;
import java.util.List;

public interface SubscriptionCallback {
    default void onProductDetailsFailed(String s) {}
    default void onProductDetailsLoaded(List<ProductDetails> list) {}
    default void onPurchaseCanceled() {}
    default void onPurchaseFailed(String s) {}
    default void onPurchaseSuccess() {}
}
