// Stand-in for the meeting SDK's SearchStateHolder: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view.mm.select;

public class SearchStateHolder {
    public boolean alternativeHostMode;
    public boolean checkChannelAdmin;
    public boolean checkInfoBarrier;
    public boolean excludeExternalUsers;
    public boolean excludeZoomRooms;
    public Object excludedEmail;
    public boolean fillMissingEmail;
    public boolean ignoreBlockedByIB;
    public boolean ignoreDisableState;
    public boolean includeBots;
    public boolean includeMyself;
    public boolean includeSelf;
    public boolean isAnnouncement;
    public boolean lockPreselected;
    public int maxSelectCount;
    public boolean onlyBots;
    public boolean preselectAll;
    public boolean searchBuddyOnEmptyList;
    public Object showCheckBox;
    public boolean showEmail;
    public boolean showNoBotsHint;
    public boolean skipSameOrgCheck;
    public boolean sortSelected;
    public boolean storeJidToEmail;
    public boolean isSelectedOnlyMode() { return false; }
}
