// Stand-in for the analytics library's o: only what its sources here use, plain defaults.
package com.microsoft.clarity.i;

public class o {
}
