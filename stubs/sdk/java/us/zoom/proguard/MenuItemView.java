// Stand-in for the meeting SDK's MenuItemView: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import java.util.List;

public class MenuItemView {
    public MenuItemView(String text, int action) {}
    public MenuItemView(String text, int action, List<NewFeatureIcon> icons) {}
}
