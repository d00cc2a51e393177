// Stand-in for the meeting SDK's SimpleActivity: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import us.zoom.uicommon.activity.ZMActivity;

public class SimpleActivity extends AppCompatActivity {
    public SimpleActivity() {}
    public static void show(ZMActivity zMActivity, String s, Bundle bundle, int i, int i2, boolean flag, int i3) {}
}
