// Stand-in for the meeting SDK's QuickSearchSection: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public interface QuickSearchSection {
}
