// Stand-in for the meeting SDK's FollowInviteView: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.follow;

import android.content.Context;
import android.widget.FrameLayout;

public class FollowInviteView extends FrameLayout {
    public FollowInviteView(Context context) { super(context); }
}
