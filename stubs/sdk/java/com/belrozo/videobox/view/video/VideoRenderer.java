// Stand-in for the meeting SDK's VideoRenderer: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view.video;

public class VideoRenderer {

    public static class Type {
        public static Object VEPreview;
        public static Object BaseThumbnail;
        public static Object MultiTaskThumbnail;
    }
}
