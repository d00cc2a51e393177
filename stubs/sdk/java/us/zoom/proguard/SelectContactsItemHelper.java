// Stand-in for the meeting SDK's SelectContactsItemHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.confapp.meeting.SelectAlterHostItem;
import com.belrozo.videobox.view.mm.MMSelectContactsListItem;

public class SelectContactsItemHelper {
    public static MMSelectContactsListItem fromAlterHostItem(SelectAlterHostItem selectAlterHostItem) { return null; }
    public static boolean isSameItem(boolean flag, MMSelectContactsListItem mMSelectContactsListItem, MMSelectContactsListItem mMSelectContactsListItem2) { return false; }
}
