// Stand-in for the meeting SDK's CustomAvatarUseCase: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class CustomAvatarUseCase {
    public boolean customizeAvatar(AvatarItem item) { return false; }
}
