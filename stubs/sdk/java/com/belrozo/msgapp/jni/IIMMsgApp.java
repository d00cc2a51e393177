// Stand-in for the meeting SDK's IIMMsgApp: only what the SDK sources here use, plain defaults.
package com.belrozo.msgapp.jni;

public interface IIMMsgApp {
}
