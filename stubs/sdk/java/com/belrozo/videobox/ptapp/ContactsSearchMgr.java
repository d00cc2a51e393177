// Stand-in for the meeting SDK's ContactsSearchMgr: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp;

public class ContactsSearchMgr {
    public ContactsSearchMgr(long l) {}
    public void setListener(IContactsSearchEventListenerUI iContactsSearchEventListenerUI) {}
}
