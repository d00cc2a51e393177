// Stand-in for the meeting SDK's MultiFileImprovementsView: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.widget.LinearLayout;
import com.belrozo.videobox.view.mm.MMZoomFile;
import us.zoom.proguard.ZoomInstance;

public class MultiFileImprovementsView extends LinearLayout {
    public MultiFileImprovementsView(Context context) { super(context); }
    public void bind(ZoomInstance zoomInstance, MMZoomFile mMZoomFile) {}
    public void setCorner(float f) {}
    public void setMultiItemViewClick(MessageMultiFileImprovementsLayout messageMultiFileImprovementsLayout) {}
}
