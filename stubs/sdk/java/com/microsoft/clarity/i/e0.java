// Stand-in for the analytics library's e0: only what its sources here use, plain defaults.
package com.microsoft.clarity.i;

import com.microsoft.clarity.h.c;

public class e0 {
    public e0(s s, c c) {}
}
