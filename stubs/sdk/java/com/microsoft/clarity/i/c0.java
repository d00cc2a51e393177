// Stand-in for the analytics library's c0: only what its sources here use, plain defaults.
package com.microsoft.clarity.i;

import com.microsoft.clarity.h.c;

public class c0 {
    public c0(z z, c c) {}
}
