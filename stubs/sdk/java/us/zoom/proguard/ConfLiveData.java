// Stand-in for the meeting SDK's ConfLiveData: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import androidx.lifecycle.MutableLiveData;

public class ConfLiveData<T> extends MutableLiveData<T> {
    public ConfLiveData() {}
}
