// Stand-in for the meeting SDK's ZmCloudDocBusinessMainModule: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate;

import us.zoom.core.interfaces.IModule;
import us.zoom.core.model.ZmMainboardType;

public class ZmCloudDocBusinessMainModule implements IModule {
    public ZmCloudDocBusinessMainModule(ZmMainboardType zmMainboardType) {}
}
