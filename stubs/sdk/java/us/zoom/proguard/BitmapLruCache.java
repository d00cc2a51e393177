// Stand-in for the meeting SDK's BitmapLruCache: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class BitmapLruCache<T1, T2> {
    public BitmapLruCache(int i) {}
    public void clear() {}
}
