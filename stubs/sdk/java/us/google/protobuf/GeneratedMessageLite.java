// Stand-in for the meeting SDK's GeneratedMessageLite: only what the SDK sources here use, plain defaults.
package us.google.protobuf;

import com.belrozo.videobox.ptapp.ZMsgProtos;

public class GeneratedMessageLite {

    public static class Builder {
        public ZMsgProtos.MessageInput build() { return null; }
    }
}
