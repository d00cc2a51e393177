// Stand-in for the meeting SDK's ZmShareCameraBtn: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.confapp.meeting.confhelper;

import android.content.Context;
import android.widget.ImageButton;
import com.belrozo.videobox.share.model.ShareContentViewType;

public class ZmShareCameraBtn extends ImageButton {
    public ZmShareCameraBtn(Context context) { super(context); }
    public void refreshUI(ShareContentViewType shareContentViewType) {}
}
