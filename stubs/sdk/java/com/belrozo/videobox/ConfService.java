// Stand-in for the meeting SDK's ConfService: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox;

public class ConfService {
}
