// Stand-in for the meeting SDK's ZappStartPageType: only what the SDK sources here use, plain defaults.
package us.zoom.zapp.data;

public class ZappStartPageType {
    public static ZappStartPageType INVITED_APP_PAGE;
    public static ZappStartPageType LAUNCHER_PAGE;
}
