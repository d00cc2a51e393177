// Stand-in for the analytics library's x: only what its sources here use, plain defaults.
package com.microsoft.clarity.i;

import com.microsoft.clarity.h.c;

public class x extends s {
    public x(long l, c c, z z) {}
}
