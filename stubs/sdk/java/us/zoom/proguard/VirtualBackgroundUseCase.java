// Stand-in for the meeting SDK's VirtualBackgroundUseCase: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class VirtualBackgroundUseCase {
}
