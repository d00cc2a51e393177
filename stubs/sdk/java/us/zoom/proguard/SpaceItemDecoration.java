// Stand-in for the meeting SDK's SpaceItemDecoration: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.content.Context;

public class SpaceItemDecoration {

    public static class Builder {
        public Builder(Context context) {}
        public SpaceItemDecoration build() { return null; }
        public SpaceItemDecoration.Builder setColorRes(int i) { return null; }
        public SpaceItemDecoration.Builder setHorizontalSpaceRes(int i) { return null; }
        public SpaceItemDecoration.Builder setIncludeEdge(boolean flag) { return null; }
        public SpaceItemDecoration.Builder setVerticalSpaceRes(int i) { return null; }
    }
}
