// Stand-in for the analytics library's n: only what its sources here use, plain defaults.
package com.microsoft.clarity.i;

import com.microsoft.clarity.h.c;

public class n extends l {
    public n(c c) {}
}
