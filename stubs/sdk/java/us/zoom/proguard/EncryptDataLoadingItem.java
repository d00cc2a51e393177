// Stand-in for the meeting SDK's EncryptDataLoadingItem: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class EncryptDataLoadingItem extends EncryptDataItem {
}
