// Stand-in for com.budiyev.android:code-scanner (not served by the registry): scan modes.
package com.budiyev.android.codescanner;

public enum ScanMode {
    SINGLE,
    CONTINUOUS,
    PREVIEW
}
