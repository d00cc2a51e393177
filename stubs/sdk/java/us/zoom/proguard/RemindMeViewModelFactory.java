// Stand-in for the meeting SDK's RemindMeViewModelFactory: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class RemindMeViewModelFactory implements ViewModelProvider.Factory {
    private final ReminderRepository repository;
    public RemindMeViewModelFactory(ReminderRepository repository) { this.repository = repository; }
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) { return (T) new RemindMeViewModel(repository); }
}
