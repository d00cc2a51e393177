// Stand-in for the meeting SDK's ScribbleEvent: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.event;

public class ScribbleEvent {
    public float bottom;
    public int color32;
    public float left;
    public float right;
    public int thickness;
    public float top;
    public ScribbleEvent(float f, float f2, float f3, float f4, int i, int i2) {}
}
