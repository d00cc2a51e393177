// Stand-in for the meeting SDK's ChatProtEventType: only what the SDK sources here use, plain defaults.
package com.belrozo.msgapp.model;

public enum ChatProtEventType {
    PT_CHATPROTOCOL_ACTIVATESESSION, PT_CHATPROTOCOL_SHOWLOGINUI, PT_CHATPROTOCOL_SWITCHACCOUNTDLG, PT_CHATPROTOCOL_URLLAUNCHFAILED
}
