// Stand-in for the meeting SDK's QuickSearchListItem: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public interface QuickSearchListItem {
    default boolean calculateMatchScore(String s) { return false; }
    default int getMatchScore() { return 0; }
    default int getPriority() { return 0; }
    default long getTimeStamp() { return 0L; }
    default String getTitle() { return null; }
}
