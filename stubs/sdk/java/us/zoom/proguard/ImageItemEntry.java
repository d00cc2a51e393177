// Stand-in for the meeting SDK's ImageItemEntry: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.bumptech.glide.RequestManager;

public class ImageItemEntry extends AbstractImageItemEntry {
    public ImageItemEntry(String path, RequestManager glide, int placeholderRes, int errorRes, int displayMode, boolean showDelete, Integer imageSize, ImageItemCallback callback) {}
}
