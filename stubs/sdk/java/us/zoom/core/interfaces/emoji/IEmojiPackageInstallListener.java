// Stand-in for the meeting SDK's IEmojiPackageInstallListener: only what the SDK sources here use, plain defaults.
package us.zoom.core.interfaces.emoji;

public interface IEmojiPackageInstallListener {
    default void onEmojiPkgDownload() {}
    default void onEmojiPkgDownloadFailed() {}
    default void onEmojiPkgInstalled() {}
}
