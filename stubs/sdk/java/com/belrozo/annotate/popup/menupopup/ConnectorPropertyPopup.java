// Stand-in for the meeting SDK's ConnectorPropertyPopup: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.popup.menupopup;

import android.content.Context;
import android.view.View;

public class ConnectorPropertyPopup {
    public ConnectorPropertyPopup(Context context) {}
    public void setLineType(int i) {}
    public void setListener(ConnectorPropertyPopup.OnConnectorPropertyChangeListener onConnectorPropertyChangeListener) {}
    public void setThickness(int i) {}
    public void showMenubarPopup(View view, int i, int i2) {}

    public interface OnConnectorPropertyChangeListener {
        default void onLineTypeChange(int i) {}
        default void onThicknessChange(int i) {}
    }
}
