// Stand-in for the analytics library's t: only what its sources here use, plain defaults.
package com.microsoft.clarity.i;

import com.microsoft.clarity.h.c;

public class t extends s {
    public t(long l, c c, z z) {}
}
