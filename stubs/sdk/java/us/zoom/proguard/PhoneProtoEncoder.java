// Stand-in for the meeting SDK's PhoneProtoEncoder: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.google.i18n.phonenumbers.Phonenumber;

public class PhoneProtoEncoder {
    public byte[] encode(Phonenumber.PhoneNumber phoneNumber) { return null; }
}
