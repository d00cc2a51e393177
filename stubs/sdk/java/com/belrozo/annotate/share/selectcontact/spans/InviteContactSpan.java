// Stand-in for the meeting SDK's InviteContactSpan: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.share.selectcontact.spans;

import android.content.Context;

public class InviteContactSpan {
    public InviteContactSpan(Context context, InviteContactItem inviteContactItem) {}
    public InviteContactItem getItem() { return null; }
    public void setTextColor(int i) {}
}
