// Stand-in for the meeting SDK's IMsgApp: only what the SDK sources here use, plain defaults.
package com.belrozo.msgapp.jni;

public interface IMsgApp {
}
