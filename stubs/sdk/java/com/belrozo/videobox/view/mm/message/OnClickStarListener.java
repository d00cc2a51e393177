// Stand-in for the meeting SDK's OnClickStarListener: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view.mm.message;

public interface OnClickStarListener {
}
