// Stand-in for the meeting SDK's IOpenWebviewForRobotRepository: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public interface IOpenWebviewForRobotRepository {
    String getShortcutAction(String robotJid, String actionId, int actionType);
    void dispatchAction(ActionBo<? extends ActionInfo> bo);
    void clearWebhookCallback();
}
