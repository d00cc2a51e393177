// Stand-in for the meeting SDK's GroupPopup: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.popup.menupopup;

public class GroupPopup {
    public static int getToolbarResId(int i) { return 0; }
}
