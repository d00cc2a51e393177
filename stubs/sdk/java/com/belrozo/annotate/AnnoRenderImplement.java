// Stand-in for the meeting SDK's AnnoRenderImplement: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate;

import android.os.Message;

public class AnnoRenderImplement {
    public AnnoRenderImplement(AnnoLayerType annoLayerType) {}
    public void createBitmap(long l, int i, int i2) {}
    public void deleteBitmap(long l) {}
    public void sendEventSinkMessage(Message message) {}
    public void sendMessageToHandler(int i) {}
    public void setMatrix(float f, float f2, float f3) {}
    public void updatePickStatus(int i) {}
}
