// Stand-in for the meeting SDK's PTAppProtos: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp;

import java.util.List;

public class PTAppProtos {

    public static class InAppBilling {
        public List<PTAppProtos.InAppSubscription> getAvailableSubscriptionList() { return null; }
        public String getObfuscatedAccountId() { return null; }
    }

    public static class InAppBillingPush {
    }

    public static class InAppSubscription {
        public int getBillingCycle() { return 0; }
        public String getSubscriptionId() { return null; }
    }

    public static class MeetCardPostRequestInfo {
        public static PTAppProtos.MeetCardPostRequestInfo.Builder newBuilder() { return null; }

        public static class Builder {
            public PTAppProtos.MeetCardPostRequestInfo build() { return null; }
            public PTAppProtos.MeetCardPostRequestInfo.Builder setMeetCardMsgId(String s) { return null; }
            public PTAppProtos.MeetCardPostRequestInfo.Builder setPostType(int i) { return null; }
        }
    }
}
