// Stand-in for the meeting SDK's VideoEffectsBottomViewBinding: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

public class VideoEffectsBottomViewBinding {
    public final LinearLayout root;
    public final ViewPager2 viewPager;
    public final TabLayout tabLayout;
    public final Button featureSettingButton;
    public final Button settingsButton;
    public final Button editButton;
    public final SwitchCompat optionSwitch;
    public final SwitchCompat featureSwitch;
    private VideoEffectsBottomViewBinding(LinearLayout root) {
        this.root = root;
        viewPager = new ViewPager2(root.getContext());
        tabLayout = new TabLayout(root.getContext());
        featureSettingButton = new Button(root.getContext());
        settingsButton = new Button(root.getContext());
        editButton = new Button(root.getContext());
        optionSwitch = new SwitchCompat(root.getContext());
        featureSwitch = new SwitchCompat(root.getContext());
    }
    /**
     * A generated view binding inflates its XML layout and attaches it to parent when attach is
     * true; this stub ignores both and never adds its views to root.
     */
    public static VideoEffectsBottomViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) { return new VideoEffectsBottomViewBinding(new LinearLayout(inflater.getContext())); }
    public View getRoot() { return root; }
}
