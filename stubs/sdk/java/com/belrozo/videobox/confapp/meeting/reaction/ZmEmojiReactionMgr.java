// Stand-in for the meeting SDK's ZmEmojiReactionMgr: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.confapp.meeting.reaction;

import android.graphics.drawable.Drawable;

public class ZmEmojiReactionMgr {
    public ZmEmojiReactionMgr.BulletEmojiCtrl getBulletEmojiCtrl() { return null; }
    public ZmEmojiReactionMgr.EmojiDrawableCtrl getEmojiDrawableCtrl() { return null; }
    public static ZmEmojiReactionMgr getInstance() { return null; }
    public ZmEmojiReactionMgr.VideoEmojiCtrl getVideoEmojiCtrl() { return null; }

    public static class BulletEmojiCtrl {
        public boolean isBulletEmojiAllowdNow() { return false; }
    }

    public static class EmojiDrawableCtrl {
        public Drawable getNormalVideoReactionDrawable(int i, int i2) { return null; }
        public Drawable getRaiseHandVideoReactionDrawable(int i) { return null; }
    }

    public static class VideoEmojiCtrl {
        public boolean isNVFVideoEmojiReactionEnabled() { return false; }
        public boolean isNormalVideoEmojiReactionEnabled() { return false; }
    }
}
