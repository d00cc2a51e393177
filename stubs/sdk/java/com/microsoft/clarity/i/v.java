// Stand-in for the analytics library's v: only what its sources here use, plain defaults.
package com.microsoft.clarity.i;

import com.microsoft.clarity.h.c;

public class v extends s {
    public v(long l, c c, z z) {}
}
