// Stand-in for the meeting SDK's EncryptDataRequests: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public abstract class EncryptDataRequests {
    public static class ReportRequest extends EncryptDataRequests {
        public ReportRequest(int source, EncryptDataIdentityItem item) {}
    }
    public static class DataLostRequest extends EncryptDataRequests {
        public Object getRequestData() { return null; }
    }
}
