// Stand-in for the meeting SDK's LineEvent: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.event;

public class LineEvent {
    public float bottom;
    public int dashStyle;
    public int endLineHeadType;
    public float left;
    public int lineColor;
    public int lineThickness;
    public int lineType;
    public float right;
    public int startLineHeadType;
    public float top;
    public LineEvent(float f, float f2, float f3, float f4, int i, int i2, int i3, int i4, int i5, int i6) {}
}
