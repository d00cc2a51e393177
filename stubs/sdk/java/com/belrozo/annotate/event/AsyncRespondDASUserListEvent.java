// Stand-in for the meeting SDK's AsyncRespondDASUserListEvent: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.event;

import com.belrozo.annotate.protos.AnnotationProtos;
import java.util.List;

public class AsyncRespondDASUserListEvent {
    public String accountName;
    public int rspCode;
    public List<AnnotationProtos.AnnoUserInfo> userInfoList;
    public AsyncRespondDASUserListEvent(int i, List<AnnotationProtos.AnnoUserInfo> list, String s) {}
}
