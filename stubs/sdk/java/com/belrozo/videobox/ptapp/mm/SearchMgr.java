// Stand-in for the meeting SDK's SearchMgr: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.IMProtos;

public class SearchMgr {
    public String searchFilesContent(com.belrozo.videobox.ptapp.IMProtos.FileSearchFilter filter) { return null; }
    public SearchMgr(long l) {}
    public int getAllFilesSortType() { return 0; }
    public int getSearchMessageSortType() { return 0; }
    public String localSearchContact(IMProtos.LocalSearchContactFilter localSearchContactFilter) { return null; }
    public String searchChannelMember(IMProtos.ChannelMemberSearchFilter channelMemberSearchFilter) { return null; }
    public void setAllFilesSortType(int i) {}
    public void setSearchMessageSortType(int i) {}
}
