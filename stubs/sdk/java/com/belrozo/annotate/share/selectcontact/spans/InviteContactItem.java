// Stand-in for the meeting SDK's InviteContactItem: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.share.selectcontact.spans;

import com.belrozo.annotate.protos.AnnotationProtos;

public class InviteContactItem {
    public InviteContactItem(Object o) {}
    public AnnotationProtos.CloudWBUser convertToCloudWBUser(int i) { return null; }
    public String getText() { return null; }
    public InviteContactItem.User getUser() { return null; }

    public static class User {
        public String getDisplayName() { return null; }
        public Object getId() { return null; }
    }
}
