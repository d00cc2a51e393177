// Stand-in for the meeting SDK's ConfActivityNormal: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox;

public class ConfActivityNormal extends ConfActivity {
}
