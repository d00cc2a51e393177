// Stand-in for the meeting SDK's ServiceLocator: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ServiceLocator {
    public <T> T get(Class<T> clazz) { return null; }
    public static ServiceLocator getInstance() { return null; }
    public <T> T getService(Class<T> clazz) { return null; }
}
