// Stand-in for the meeting SDK's RenderStatus: only what the SDK sources here use, plain defaults.
package us.zoom.common.render;

public enum RenderStatus {
    Running, Released
}
