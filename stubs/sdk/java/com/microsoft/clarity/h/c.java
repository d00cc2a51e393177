// Stand-in for the analytics library's c: only what its sources here use, plain defaults.
package com.microsoft.clarity.h;

public class c {
}
