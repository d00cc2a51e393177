// Stand-in for the meeting SDK's SubscriptionUiState: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class SubscriptionUiState {
    public int getAnnualFreeTrialDays() { return 0; }
    public int getMonthlyFreeTrialDays() { return 0; }
    public boolean isError() { return false; }
    public boolean isLoading() { return false; }
}
