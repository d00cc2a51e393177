// Stand-in for the meeting SDK's MucNameFormatter: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.IMProtos;
import java.util.List;
import us.zoom.uicommon.widget.view.ZMEllipsisTextView;

public class MucNameFormatter {
    public static void setTopicMembersText(IMProtos.MucNameList mucNameList, int i, ZMEllipsisTextView zMEllipsisTextView, List list, boolean flag, String s) {}
}
