// Stand-in for the meeting SDK's ZappVideoModule: only what the SDK sources here use, plain defaults.
package us.zoom.zapp.module;

public class ZappVideoModule extends ZappBaseModule {
    public ZappVideoModule() {}
}
