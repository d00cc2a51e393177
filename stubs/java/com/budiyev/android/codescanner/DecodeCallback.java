// Stand-in for com.budiyev.android:code-scanner (not served by the registry): the decode callback.
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {
    void onDecoded(Result result);
}
