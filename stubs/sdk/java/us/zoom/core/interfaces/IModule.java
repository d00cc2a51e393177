// Stand-in for the meeting SDK's IModule: only what the SDK sources here use, plain defaults.
package us.zoom.core.interfaces;

public interface IModule {
}
