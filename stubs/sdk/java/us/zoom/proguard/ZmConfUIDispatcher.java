// Stand-in for the meeting SDK's ZmConfUIDispatcher: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ZmConfUIDispatcher {
    public static ZmConfUIDispatcher getInstance() { return null; }
    public ZmConfUIDispatcher.Proxy getProxy() { return null; }

    public static class Proxy {
        public void dispatchUICmd(ZmConfUICmd zmConfUICmd) {}
    }
}
