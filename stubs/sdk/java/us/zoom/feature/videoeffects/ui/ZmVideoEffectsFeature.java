// Stand-in for the meeting SDK's ZmVideoEffectsFeature: only what the SDK sources here use, plain defaults.
package us.zoom.feature.videoeffects.ui;

public enum ZmVideoEffectsFeature {
    VIRTUAL_BACKGROUNDS, VIDEO_FILTERS, STUDIO_EFFECTS, AVATARS;
    public int getResId() { return 0; }
}
