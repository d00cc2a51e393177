// Stand-in for the meeting SDK's EncryptDataPromptItem: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class EncryptDataPromptItem extends EncryptDataItem {
    public String getPrompt() { return null; }
}
