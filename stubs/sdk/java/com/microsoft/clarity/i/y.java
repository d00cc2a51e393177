// Stand-in for the analytics library's y: only what its sources here use, plain defaults.
package com.microsoft.clarity.i;

import com.microsoft.clarity.h.c;

public class y extends s {
    public y(long l, c c, z z) {}
}
