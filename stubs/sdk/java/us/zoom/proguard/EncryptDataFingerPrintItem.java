// Stand-in for the meeting SDK's EncryptDataFingerPrintItem: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class EncryptDataFingerPrintItem extends EncryptDataItem {
    public String getFingerPrint() { return null; }
}
