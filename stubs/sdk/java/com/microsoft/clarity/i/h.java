// Stand-in for the analytics library's h: only what its sources here use, plain defaults.
package com.microsoft.clarity.i;

import com.microsoft.clarity.h.c;

public interface h {
    default c0 a(c c) { return null; }
    default b0 a(long l, c c) { return null; }
    default e0 b(long l, c c) { return null; }
    default l c(long l, c c) { return null; }
    default o d(long l, c c) { return null; }
    default a0 e(long l, c c) { return null; }
    default f0 f(long l, c c) { return null; }
    default h0 g(long l, c c) { return null; }
    default k h(long l, c c) { return null; }
    default s i(long l, c c) { return null; }
    default g0 j(long l, c c) { return null; }
}
