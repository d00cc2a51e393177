// Stand-in for the meeting SDK's ChatModule: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import us.zoom.core.interfaces.IModule;

public class ChatModule implements IModule {
    public boolean register() { return false; }
    public boolean unregister() { return false; }
}
