// Stand-in for the meeting SDK's ShapeEvent: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.event;

public class ShapeEvent {
    public int annoShapeType;
    public float bottom;
    public int color32;
    public int fillAlpha;
    public boolean isTextEditable;
    public float left;
    public int outlineColor;
    public float right;
    public int shapeColor;
    public float top;
    public ShapeEvent(float f, float f2, float f3, float f4, int i, int i2, int i3, int i4, int i5, int i6, boolean flag) {}
}
