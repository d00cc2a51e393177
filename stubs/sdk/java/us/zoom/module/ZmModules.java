// Stand-in for the meeting SDK's ZmModules: only what the SDK sources here use, plain defaults.
package us.zoom.module;

public enum ZmModules {
    MODULE_MEETING, MODULE_CLOUD_DOC, MODULE_ZAPP;
}
