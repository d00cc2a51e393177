// Stand-in for the meeting SDK's RemindMeViewModel: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import androidx.lifecycle.ViewModel;

public class RemindMeViewModel extends ViewModel {
    private final ReminderRepository repository;
    public RemindMeViewModel(ReminderRepository repository) { this.repository = repository; }
    public ReminderRepository getRepository() { return repository; }
}
