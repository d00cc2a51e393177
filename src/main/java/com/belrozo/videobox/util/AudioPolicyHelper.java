/*
 * Reads and writes audio settings stored as ZMPolicyDataHelper policies keyed by numeric ids: int
 * policy 413 and boolean policy 61 for auto-connect audio, and int policy 281 for the call policy.
 * setAutoConnectAudio keeps the two auto-connect policies in step. resolveAutoConnectAudio reads
 * both of them and moves a legacy preference value into policy 413. A failed policy query falls
 * back to 0 or false.
 */
package com.belrozo.videobox.util;

import us.zoom.libtools.storage.PreferenceUtil;

/**
 * A helper class which resolves audio related policy settings like auto connect audio and the call policy.
 */
public class AudioPolicyHelper {
    /**
     * Values written to int policy 413; resolveAutoConnectAudio can also return any other int
     * stored there or in the legacy preference.
     */
    public static final int AUTO_CONNECT_NONE = 0;
    public static final int AUTO_CONNECT_COMPUTER = 1;
    public static final int AUTO_CONNECT_PHONE = 2;
    public static final int AUTO_CONDECT_BOTH = 3;

    public static final int AUDIO_MODE_PRIMARY = 1;
    public static final int AUDIO_MODE_SECONDARY = 2;

    public static final int AUDIO_STATE_ON = 1;
    public static final int AUDIO_STATE_OFF = 2;

    // ZmEmojiReactionSendingPanelMultiTask calls this, missing from this class: a plain 0.
    public static int getSkinTone() {
        return 0;
    }

    /**
     * Boolean policy 61 is set true only for AUTO_CONNECT_COMPUTER, so PHONE and BOTH write false,
     * while policy 413 receives the raw value.
     */
    public static void setAutoConnectAudio(int autoConnectAudio) {
        ZMPolicyDataHelper.getInstance().setBooleanPolicy(61, autoConnectAudio == AUTO_CONNECT_COMPUTER);
        ZMPolicyDataHelper.getInstance().setIntPolicy(413, autoConnectAudio);
    }

    /**
     * Worked cases: with no preference (-1), a failed query of 413 gives NONE, and if 61 is true
     * then 413 is set to COMPUTER and 1 is returned. With preference 2 stored, the preference is
     * removed, 413 is set to 2 and 2 is returned whatever 61 holds.
     */
    public static int resolveAutoConnectAudio() {
        int preferAutoConnectAudio = PreferenceUtil.readIntValue("conf_auto_connect_audio", -1);
        ZMPolicyDataHelper.IntQueryResult intQueryResult = ZMPolicyDataHelper.getInstance()
            .queryIntPolicy(413);

        int autoConnectAudioPolicy = AUTO_CONNECT_NONE;
        if (intQueryResult.isSuccess()) {
            autoConnectAudioPolicy = intQueryResult.getResult();
        }

        ZMPolicyDataHelper.BooleanQueryResult boolQueryResult = ZMPolicyDataHelper.getInstance()
            .queryBooleanPolicy(61);

        boolean autoConnectStatusPolicyOn;
        if (boolQueryResult.isSuccess()) {
            autoConnectStatusPolicyOn = boolQueryResult.getResult();
        } else {
            autoConnectStatusPolicyOn = false;
        }

        int autoConnectAudio = autoConnectAudioPolicy;
        // a value stored in preferences (-1 when absent) is moved into the policy;
        // with no auto connect audio set, auto connect status on means auto connect computer.
        if (preferAutoConnectAudio != -1) {
            // Removing the preference makes the move a one-time step; otherwise every call would
            // overwrite policy 413 with the old preference.
            PreferenceUtil.removeValue("conf_auto_connect_audio");
            ZMPolicyDataHelper.getInstance()
                .setIntPolicy(413, preferAutoConnectAudio);
            autoConnectAudio = preferAutoConnectAudio;
        }
        if (autoConnectAudio == AUTO_CONNECT_NONE && autoConnectStatusPolicyOn) {
            ZMPolicyDataHelper.getInstance()
                .setIntPolicy(413,
                    AUTO_CONNECT_COMPUTER);
            autoConnectAudio = AUTO_CONNECT_COMPUTER;
        }

        return autoConnectAudio;
    }

    /**
     * A failed query returns 0, which callers cannot tell apart from a stored 0.
     */
    public static int getCallPolicy() {
        ZMPolicyDataHelper.IntQueryResult intQueryResult = ZMPolicyDataHelper.getInstance()
            .queryIntPolicy(281);

        if (intQueryResult.isSuccess()) {
            return intQueryResult.getResult();
        }

        return 0;
    }

    /**
     * Writes the value to policy 281 without any range check.
     */
    public static void setCallPolicy(int callPolicy) {
        ZMPolicyDataHelper.getInstance()
            .setIntPolicy(281, callPolicy);
    }
}
