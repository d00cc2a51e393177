// Stand-in for the meeting SDK's ResStringHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.content.Context;

public class ResStringHelper {
    public ResStringHelper append(Object o) { return null; }
    public static ResStringHelper appendResString(Context context, int i, StringBuilder stringBuilder, String s) { return null; }
}
