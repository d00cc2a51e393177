// Stand-in for the meeting SDK's ZmBaseZapp: only what the SDK sources here use, plain defaults.
package us.zoom.zapp.jni.common;

import us.zoom.proguard.ZappBase;

public class ZmBaseZapp extends ZappBase {
}
