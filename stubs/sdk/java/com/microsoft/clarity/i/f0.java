// Stand-in for the analytics library's f0: only what its sources here use, plain defaults.
package com.microsoft.clarity.i;

import com.microsoft.clarity.h.c;

public class f0 {
    public f0(c c) {}
}
