// Stand-in for the meeting SDK's SelectedItemComparator: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import java.util.Comparator;
import java.util.Locale;

public class SelectedItemComparator implements Comparator {
    public SelectedItemComparator(Locale locale) {}
    public int compare(Object o, Object o2) { return 0; }
}
