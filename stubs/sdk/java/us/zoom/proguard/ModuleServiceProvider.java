// Stand-in for the meeting SDK's ModuleServiceProvider: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ModuleServiceProvider {
    public static ModuleServiceProvider getInstance() { return null; }
    public <T> T getService(Class<T> clazz) { return null; }
}
