// Stand-in for the meeting SDK's LinkSpan: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class LinkSpan implements RichTextSpan {
    public LinkSpan(String s, String s2) {}
    public String getText() { return null; }
    public String getUrl() { return null; }
    public void setOnURLClickListener(LinkSpan.OnURLClickListener onURLClickListener) {}

    public interface OnURLClickListener {
        default void onURLClick(String s, String s2) {}
    }
}
