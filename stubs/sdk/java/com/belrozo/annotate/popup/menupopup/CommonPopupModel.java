// Stand-in for the meeting SDK's CommonPopupModel: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.popup.menupopup;

public class CommonPopupModel {
    public CommonPopupModel(int i, int i2, int i3) {}
    public int getContentDesResId() { return 0; }
    public int getSrcResId() { return 0; }
    public int getValue() { return 0; }
}
