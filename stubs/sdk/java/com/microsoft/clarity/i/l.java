// Stand-in for the analytics library's l: only what its sources here use, plain defaults.
package com.microsoft.clarity.i;

public class l {
}
