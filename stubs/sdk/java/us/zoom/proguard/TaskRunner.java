// Stand-in for the meeting SDK's TaskRunner: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class TaskRunner {
    public TaskRunner(FlowCallback flowCallback) {}
    public void proceed(Object o) {}
}
