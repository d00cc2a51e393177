// Stand-in for the meeting SDK's AvatarItemListener: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public interface AvatarItemListener {
    default void onItemChanged(VirtualBackgroundItem item) {}
    default void onFilterAdded(VideoFilterItem item) {}
    default void onFilterRemoved(VideoFilterItem item) {}
    default void onItemApplied() {}
    default void onItemApplied(AvatarItem item) {}
    default void onItemDiscarded(AvatarItem item) {}
    default void launchCreateAvatarUI(AvatarItem item) {}
}
