// Stand-in for the meeting SDK's ZmBaseRecyclerAdapter: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ZmBaseRecyclerAdapter<T1, T2> {
}
