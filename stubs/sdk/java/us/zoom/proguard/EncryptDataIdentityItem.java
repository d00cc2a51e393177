// Stand-in for the meeting SDK's EncryptDataIdentityItem: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class EncryptDataIdentityItem extends EncryptDataItem {
    public Boolean getChecked() { return null; }
    public void setChecked(boolean checked) {}
    public int getIconRes() { return 0; }
    public String getTitle() { return null; }
    public String getSubTitle() { return null; }
    public String getSubTitle2() { return null; }
}
