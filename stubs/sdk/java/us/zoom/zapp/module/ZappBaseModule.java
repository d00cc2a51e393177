// Stand-in for the meeting SDK's ZappBaseModule: only what the SDK sources here use, plain defaults.
package us.zoom.zapp.module;

import us.zoom.core.interfaces.IModule;

public class ZappBaseModule implements IModule {
    public void initialize() {}
    public void onFeatureDisabled() {}
    public void onFeatureEnabled() {}
    public void unInitialize() {}
}
