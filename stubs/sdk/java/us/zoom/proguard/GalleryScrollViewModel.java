// Stand-in for the meeting SDK's GalleryScrollViewModel: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class GalleryScrollViewModel {
    public boolean isScrollAllowed(int i, boolean flag) { return false; }
}
