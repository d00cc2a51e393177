// Stand-in for the meeting SDK's PhoneProtoProvider: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class PhoneProtoProvider {
    public static PhoneProtoEncoder getEncoder() { return null; }
}
