// Stand-in for the meeting SDK's IMainService: only what the SDK sources here use, plain defaults.
package us.zoom.module.api;

import android.content.Context;
import android.content.res.Resources;
import com.belrozo.videobox.ptapp.mm.MentionGroupAction;
import com.belrozo.videobox.view.ZMSimpleEmojiTextView;
import us.zoom.uicommon.activity.ZMActivity;

public interface IMainService {
    default void CommonEmojiHelper_addListener(ZMSimpleEmojiTextView.EmojiPackageListener emojiPackageListener) {}
    default CharSequence CommonEmojiHelper_formatImgEmojiSize(float f, CharSequence charSequence, boolean flag) { return null; }
    default void CommonEmojiHelper_removeListener(ZMSimpleEmojiTextView.EmojiPackageListener emojiPackageListener) {}
    default boolean isShowZappEntry() { return false; }
    default void joinByURL(Context context, String s, boolean flag) {}
    default MentionGroupAction loadFromString(String s) { return null; }
    default Object makeErrorMessage(Resources resources) { return null; }
    default void showContentFileViewerFragmentAsActivity(ZMActivity zMActivity, String s, String s2, Object o, int i, Object o2, int i2) {}
}
