// Stand-in for the analytics library's s: only what its sources here use, plain defaults.
package com.microsoft.clarity.i;

public class s {
}
