// Stand-in for the meeting SDK's MenuItemStatus: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.popup.menubar.cdc;

public class MenuItemStatus {
    public MenuItemStatus(Object o) {}
    public MenuItemStatus(Object o, boolean flag) {}
    public int getValue() { return 0; }
    public boolean getWillCallSDK() { return false; }
    public boolean isSelected() { return false; }
}
