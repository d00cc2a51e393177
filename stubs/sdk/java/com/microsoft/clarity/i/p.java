// Stand-in for the analytics library's p: only what its sources here use, plain defaults.
package com.microsoft.clarity.i;

import com.microsoft.clarity.h.c;

public class p extends o {
    public p(c c) {}
}
