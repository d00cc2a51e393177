// Stand-in for the meeting SDK's AnnotationSession: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.conference.jni.annotation;

import com.belrozo.annotate.AnnoToolType;

public class AnnotationSession {
    public int getColorByIndex(int i) { return 0; }
    public int getLineWidth(AnnoToolType annoToolType) { return 0; }
}
