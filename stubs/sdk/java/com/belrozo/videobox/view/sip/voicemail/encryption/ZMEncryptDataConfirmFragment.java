// Stand-in for the meeting SDK's ZMEncryptDataConfirmFragment: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view.sip.voicemail.encryption;

import androidx.fragment.app.Fragment;
import java.util.List;
import us.zoom.proguard.EncryptDataRequests;

public class ZMEncryptDataConfirmFragment extends Fragment {
    public static void launch(Fragment parent, EncryptDataRequests request) {}
    public static void launchInParent(Fragment parent, EncryptDataRequests request) {}
    public void finishSafely() {}
    public List<String> getSelectedNames() { return null; }
}
