// Stand-in for the meeting SDK's EncryptDataItem: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public abstract class EncryptDataItem {
    public int getItemType() { return 0; }
}
