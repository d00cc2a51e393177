// Stand-in for the analytics library's i0: only what its sources here use, plain defaults.
package com.microsoft.clarity.i;

import com.microsoft.clarity.h.c;

public class i0 extends h0 {
    public i0(c c) {}
}
