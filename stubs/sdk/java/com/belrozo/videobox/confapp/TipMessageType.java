// Stand-in for the meeting SDK's TipMessageType: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.confapp;

public enum TipMessageType {
    TIP_ACCESS_APPS_DES, TIP_HOST_START_IMMERSEIVE_SCENE, TIP_FECC_APPROVE, TIP_FECC_STOP;

    public static class TIP_MUlTI_SHARE_DES {
        public static Object name() { return null; }
    }
}
