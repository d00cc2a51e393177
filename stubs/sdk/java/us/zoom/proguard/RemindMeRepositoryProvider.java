// Stand-in for the meeting SDK's RemindMeRepositoryProvider: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class RemindMeRepositoryProvider {
    public static ReminderRepository provideRepository(ZoomInstance inst) { return new ReminderRepository(); }
}
