// Stand-in for the meeting SDK's AnnoGradientBrush: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.render;

public class AnnoGradientBrush {
    public float bottom;
    public int brushType;
    public float centerPosX;
    public float centerposY;
    public long[] colorList;
    public float left;
    public float[] localList;
    public float radius;
    public float right;
    public float top;

    public enum AnnoBrushType {
        kAnnoBrushTypeSolid, kAnnoBrushTypeLinearGradiant, kAnnoBrushTypeRadialGradiant;
    }
}
