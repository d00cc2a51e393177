// Stand-in for the analytics library's r: only what its sources here use, plain defaults.
package com.microsoft.clarity.i;

import com.microsoft.clarity.h.c;

public class r extends o {
    public r(c c) {}
}
