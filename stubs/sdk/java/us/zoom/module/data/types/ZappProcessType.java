// Stand-in for the meeting SDK's ZappProcessType: only what the SDK sources here use, plain defaults.
package us.zoom.module.data.types;

public class ZappProcessType {
    public static ZappProcessType PROCESS_CONF;
    public static ZappProcessType PROCESS_PT;
}
