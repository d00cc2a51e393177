// Stand-in for the analytics library's w: only what its sources here use, plain defaults.
package com.microsoft.clarity.i;

import com.microsoft.clarity.h.c;

public class w extends s {
    public w(long l, c c, z z) {}
}
