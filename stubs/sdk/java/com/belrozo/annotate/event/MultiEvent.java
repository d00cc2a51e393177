// Stand-in for the meeting SDK's MultiEvent: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.event;

public class MultiEvent {
    public float bottom;
    public int color32;
    public boolean isGroup;
    public boolean isGroupEnable;
    public boolean isMultiColor;
    public float left;
    public int multiAlignment;
    public int multiDistribute;
    public float right;
    public float top;
    public MultiEvent(float f, float f2, float f3, float f4, int i, boolean flag, boolean flag2, int i2, int i3, boolean flag3) {}
}
