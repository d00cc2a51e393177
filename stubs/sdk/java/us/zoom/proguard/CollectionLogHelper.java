// Stand-in for the meeting SDK's CollectionLogHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import java.util.List;

public class CollectionLogHelper {
    public static Object appendToLog(List list, StringBuilder stringBuilder) { return null; }
}
