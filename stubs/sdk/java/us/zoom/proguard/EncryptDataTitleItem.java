// Stand-in for the meeting SDK's EncryptDataTitleItem: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class EncryptDataTitleItem extends EncryptDataItem {
    public String getTitle() { return null; }
}
