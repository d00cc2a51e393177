// Stand-in for the meeting SDK's ZappManager: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import us.zoom.core.model.ZmMainboardType;

public class ZappManager {
    public static ZappManager getInstance() { return null; }
    public void refresh() {}
    public void setMainboardType(ZmMainboardType zmMainboardType) {}
}
