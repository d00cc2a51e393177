// Stand-in for the meeting SDK's EncryptDataViewModel: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class EncryptDataViewModel extends ViewModel {
    public MutableLiveData<Boolean> getLoading() { return new MutableLiveData<>(false); }
    public MutableLiveData<Boolean> getReviewLoading() { return new MutableLiveData<>(false); }
    public MutableLiveData<Boolean> getActionLoading() { return new MutableLiveData<>(false); }
    public MutableLiveData<Boolean> getActionsDisabled() { return new MutableLiveData<>(false); }
    public MutableLiveData<Boolean> getHasCanRevoked() { return new MutableLiveData<>(false); }
    public EncryptDataRequests getCurrentRequest() { return null; }
    public EncryptDataIdentityItem getPendingItem() { return null; }
    public int getReportSource() { return 0; }
    public void approve(Object o) {}
    public void approveShare() {}
    public void confirmFirstSignIn() {}
    public void revoke(java.util.List<String> names) {}
    public void confirmDataLostFromActivity(Object data, boolean confirmed) {}
    public void confirmDataLostFromReview(Object data, boolean confirmed) {}
}
