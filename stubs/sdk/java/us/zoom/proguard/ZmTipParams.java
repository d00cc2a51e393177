// Stand-in for the meeting SDK's ZmTipParams: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ZmTipParams {

    public static class Builder {
        public Builder(Object o, int i) {}
        public ZmTipParams build() { return null; }
        public ZmTipParams.Builder setAnchorId(int i) { return null; }
        public ZmTipParams.Builder setArrowDirection(int i) { return null; }
        public ZmTipParams.Builder setMessage(String s) { return null; }
    }
}
