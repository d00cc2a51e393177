// Stand-in for the analytics library's m: only what its sources here use, plain defaults.
package com.microsoft.clarity.i;

import com.microsoft.clarity.h.c;

public class m extends l {
    public m(c c) {}
}
