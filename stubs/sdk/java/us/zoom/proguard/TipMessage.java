// Stand-in for the meeting SDK's TipMessage: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class TipMessage {

    public static class Builder {
        public Builder(String s) {}
        public Builder(Object o, long l) {}
        public TipMessage build() { return null; }
        public TipMessage.Builder setAnchorId(int i) { return null; }
        public TipMessage.Builder setMessage(String s) { return null; }
        public TipMessage.Builder setPriority(int i) { return null; }
        public TipMessage.Builder setText(String s) { return null; }
        public TipMessage.Builder setTitle(String s) { return null; }
    }
}
