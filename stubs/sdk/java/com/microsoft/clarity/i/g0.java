// Stand-in for the analytics library's g0: only what its sources here use, plain defaults.
package com.microsoft.clarity.i;

import com.microsoft.clarity.h.c;

public class g0 {
    public g0(c c) {}
}
