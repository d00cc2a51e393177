// Stand-in for the meeting SDK's ZmBuddyExtendInfo: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.model;

public class ZmBuddyExtendInfo {
}
