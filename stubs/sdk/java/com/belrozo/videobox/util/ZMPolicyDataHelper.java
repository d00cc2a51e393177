// Stand-in for the meeting SDK's ZMPolicyDataHelper: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.util;

public class ZMPolicyDataHelper {
    public static ZMPolicyDataHelper getInstance() { return null; }
    public ZMPolicyDataHelper.BooleanQueryResult queryBooleanPolicy(int i) { return null; }
    public ZMPolicyDataHelper.IntQueryResult queryIntPolicy(int i) { return null; }
    public void setBooleanPolicy(int i, boolean flag) {}
    public void setIntPolicy(int i, int i2) {}

    public static class IntQueryResult {
        public int getResult() { return 0; }
        public boolean isSuccess() { return false; }
    }

    public static class BooleanQueryResult {
        public boolean getResult() { return false; }
        public boolean isSuccess() { return false; }
    }
}
