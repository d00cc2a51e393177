// Stand-in for the meeting SDK's PTUI: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.billing.SubscriptionDetailActivity;

public class PTUI {
    public void addInAppSubscriptionListener(SubscriptionDetailActivity subscriptionDetailActivity) {}
    public static PTUI getInstance() { return null; }
    public void removeInAppSubscriptionListener(SubscriptionDetailActivity subscriptionDetailActivity) {}

    public interface IInAppSubscriptionListener {
    }
}
