// Stand-in for the analytics library's u: only what its sources here use, plain defaults.
package com.microsoft.clarity.i;

import com.microsoft.clarity.h.c;

public class u extends s {
    public u(long l, c c, z z) {}
}
