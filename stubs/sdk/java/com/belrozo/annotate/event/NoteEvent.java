// Stand-in for the meeting SDK's NoteEvent: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.event;

public class NoteEvent {
    public int bgColor;
    public float bottom;
    public float left;
    public float right;
    public float top;
    public NoteEvent(float f, float f2, float f3, float f4, int i, int i2, int i3, boolean flag, boolean flag2, boolean flag3, String s) {}
    public NoteEvent(float f, float f2, float f3, float f4, int i) {}
}
