// Stand-in for the meeting SDK's QAComponentHolder: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.confapp.qa.ZoomQAComponent;

public class QAComponentHolder {
    public static ZoomQAComponent getComponent() { return null; }
}
