// Stand-in for the analytics library's b0: only what its sources here use, plain defaults.
package com.microsoft.clarity.i;

import com.microsoft.clarity.h.c;

public class b0 {
    public b0(long l, c c, z z) {}
}
