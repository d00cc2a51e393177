// Stand-in for the meeting SDK's DeepLinkSessionAccessStatus: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.deeplink;

public class DeepLinkSessionAccessStatus {
    public static DeepLinkSessionAccessStatus CheckError;
    public static DeepLinkSessionAccessStatus NotInSession;
}
