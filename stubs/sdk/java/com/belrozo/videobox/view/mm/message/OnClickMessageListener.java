// Stand-in for the meeting SDK's OnClickMessageListener: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view.mm.message;

public interface OnClickMessageListener {
}
