// Stand-in for the analytics library's k: only what its sources here use, plain defaults.
package com.microsoft.clarity.i;

import com.microsoft.clarity.h.c;

public class k {
    public k(c c) {}
}
