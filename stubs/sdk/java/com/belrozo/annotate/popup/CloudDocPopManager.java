// Stand-in for the meeting SDK's CloudDocPopManager: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.popup;

import com.belrozo.annotate.ZmAnnotationInstance;

public class CloudDocPopManager implements ZmAnnotationInstance.IAnnoModule {
    public void dismissAndRemoveAllPopup() {}
    public void dismissAndRemoveToolbarPopup() {}
}
