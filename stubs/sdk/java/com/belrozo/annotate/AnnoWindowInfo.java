// Stand-in for the meeting SDK's AnnoWindowInfo: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate;

public class AnnoWindowInfo {
    public Object degree;
    public float offsetX;
    public float offsetY;
    public Object skewX;
    public Object skewY;
    public float zoomFactor;
}
