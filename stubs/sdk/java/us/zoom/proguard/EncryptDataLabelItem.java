// Stand-in for the meeting SDK's EncryptDataLabelItem: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class EncryptDataLabelItem extends EncryptDataItem {
    public String getLabel() { return null; }
}
