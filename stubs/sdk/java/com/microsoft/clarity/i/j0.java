// Stand-in for the analytics library's j0: only what its sources here use, plain defaults.
package com.microsoft.clarity.i;

import com.microsoft.clarity.h.c;

public class j0 extends h0 {
    public j0(c c) {}
}
