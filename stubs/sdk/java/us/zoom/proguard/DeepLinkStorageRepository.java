// Stand-in for the meeting SDK's DeepLinkStorageRepository: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import java.util.Date;

public class DeepLinkStorageRepository {
    public Date getDate(String key, ZoomInstance inst) { return null; }
    public void saveDate(String key, Date date, ZoomInstance inst) {}
}
