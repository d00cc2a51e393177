// Stand-in for the analytics library's q: only what its sources here use, plain defaults.
package com.microsoft.clarity.i;

import com.microsoft.clarity.h.c;

public class q extends o {
    public q(long l, c c) {}
}
