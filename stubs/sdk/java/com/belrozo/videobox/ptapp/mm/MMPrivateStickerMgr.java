// Stand-in for the meeting SDK's MMPrivateStickerMgr: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp.mm;

public class MMPrivateStickerMgr {
    public MMPrivateStickerMgr(long l) {}
}
