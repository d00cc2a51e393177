// Stand-in for the meeting SDK's ICommonMessenger: only what the SDK sources here use, plain defaults.
package com.belrozo.msgapp.jni;

public interface ICommonMessenger {
}
