// Stand-in for the meeting SDK's ZappDefaultModule: only what the SDK sources here use, plain defaults.
package us.zoom.zapp.module;

public class ZappDefaultModule extends ZappBaseModule {
    public ZappDefaultModule() {}
}
