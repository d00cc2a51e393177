// Stand-in for the meeting SDK's SubscriptionActivity: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.billing;

public class SubscriptionActivity {
}
