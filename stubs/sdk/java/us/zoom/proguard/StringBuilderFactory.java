// Stand-in for the meeting SDK's StringBuilderFactory: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class StringBuilderFactory {
    public static StringBuilder create(String s) { return null; }
    public static StringBuilderFactory.Builder newBuilder(String s) { return null; }

    public static class Builder {
        public StringBuilderFactory.Builder append(Object o) { return null; }
    }
}
