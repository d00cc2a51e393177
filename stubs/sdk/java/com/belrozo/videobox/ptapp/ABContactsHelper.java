// Stand-in for the meeting SDK's ABContactsHelper: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp;

public class ABContactsHelper {
    public ABContactsHelper(long l) {}
    public String getVerifiedPhoneNumber() { return null; }
}
