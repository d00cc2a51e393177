// Stand-in for the meeting SDK's AvatarUseCase: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class AvatarUseCase {
    public boolean canCustomizeAvatar() { return false; }
    public void updateDownloadedItem(int type, int index) {}
    public void reloadItems() {}
    public boolean applyAvatar(AvatarItem item) { return false; }
    public boolean removeAvatar(AvatarItem item) { return false; }
    public AvatarItem resolveItem(AvatarItem item) { return item; }
    public boolean isBusy() { return false; }
    public boolean applyItem(AvatarItem item) { return false; }
    public boolean removeItem(AvatarItem item) { return false; }
    public boolean canAddCustomized() { return false; }
}
