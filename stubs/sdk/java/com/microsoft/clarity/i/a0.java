// Stand-in for the analytics library's a0: only what its sources here use, plain defaults.
package com.microsoft.clarity.i;

import com.microsoft.clarity.h.c;

public class a0 {
    public a0(c c) {}
}
