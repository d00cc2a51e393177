// Stand-in for the meeting SDK's DiscountPercentKt: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class DiscountPercentKt {
    public static String getAnnualSubscriptionId() { return null; }
    public static String getDiscountPercent(float f, float f2) { return null; }
    public static String getMonthlySubscriptionId() { return null; }
    public static void setAnnualSubscriptionId(String s) {}
    public static void setMonthlySubscriptionId(String s) {}
    public static boolean shouldCloseSubscriptionPage() { return false; }
    public static void trackAnnualClick() {}
    public static void trackMonthlyClick() {}
    public static void trackProductsLoaded() {}
}
