// Stand-in for the analytics library's h0: only what its sources here use, plain defaults.
package com.microsoft.clarity.i;

public class h0 {
}
