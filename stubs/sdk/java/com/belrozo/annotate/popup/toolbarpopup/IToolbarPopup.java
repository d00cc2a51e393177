// Stand-in for the meeting SDK's IToolbarPopup: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.popup.toolbarpopup;

public interface IToolbarPopup {
}
