/*
 * Shows the two subscription plans, monthly and annual, with prices, free-trial days and a
 * discount label, and starts a purchase when one is tapped. onCreate registers for subscription
 * updates and asks the login app for the in-app subscriptions. The update comes back through
 * onInAppSubscriptionUpdate, and loadSubscriptions queries product details for the returned ids
 * through BillingManager. When details load, the price views are filled and the plan views
 * revealed on the main looper. A plan click disables both buttons and calls purchase; cancel
 * re-enables them, failure shows the error state, and success queues an event that shows a dialog
 * whose OK button finishes the activity.
 */
package com.belrozo.videobox.billing;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.ProductDetails;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.ZmPTApp;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import us.zoom.core.event.EventAction;
import us.zoom.core.event.IUIElement;
import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ActivityNavigator;
import us.zoom.proguard.AlertDialogHelper2;
import us.zoom.proguard.BillingManager;
import us.zoom.proguard.ConfLogger;
import us.zoom.proguard.DiscountPercentKt;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.SubscriptionCallback;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class SubscriptionDetailActivity extends ZMActivity
        implements View.OnClickListener,
        PTUI.IInAppSubscriptionListener {
    private static final String TAG = "SubscriptionDetailActivity";

    /**
     * Intent extra key for a boolean read at the end of onCreate; it only picks which success
     * dialog strings are shown.
     */
    public static String EXTRA_FROM_MEETING = "FROM_MEETING_TAG";

    /**
     * Starts from the ids held by DiscountPercentKt and is replaced in loadSubscriptions by the
     * subscription whose billing cycle is 1.
     */
    private String monthlySubscriptionId = DiscountPercentKt.getMonthlySubscriptionId();
    /**
     * Same as the monthly id, but replaced by the subscription whose billing cycle is 12.
     */
    private String annualSubscriptionId = DiscountPercentKt.getAnnualSubscriptionId();
    /**
     * Filled from the billing info once product details load, then passed to every purchase call.
     */
    private String obfuscatedAccountId;
    private Button monthlyButton;
    private Button annualButton;
    private Button discountButton;
    private TextView descriptionView;
    private BillingManager billingManager;

    private boolean fromMeeting = false;

    /**
     * Product detail callbacks post their UI work here so view changes run on the main looper;
     * onDestroy clears every pending post.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Hides all plan views and the progress bar and shows only the error message; used when the
     * billing info is incomplete, a product id is absent from the details, or a query or purchase
     * fails.
     */
    private void showErrorState() {
        setSubscriptionViewsEnabled(false);
        setViewVisible(findViewById(R.id.progressBarLoading), false);
        setViewVisible(findViewById(R.id.txtDescription), false);
        setViewVisible(findViewById(R.id.txtErrorMsg), true);
    }

    /**
     * Does not show the dialog directly: it queues an EventAction named
     * sinkBillingSubscriptionSuccess with the event task manager, and the dialog appears when that
     * action is run with a receiver.
     */
    private void waitForSubscriptionSuccess() {
        ZMLog.i(TAG, "showSuccessDialog");
        getNonNullEventTaskManagerOrThrowException().push(
                "sinkBillingSubscriptionSuccess",
                new EventAction("sinkBillingSubscriptionSuccess") {
                    @Override
                    public void run(IUIElement receiver) {
                        // Only a receiver of this activity type shows the dialog; any other
                        // receiver just logs an error.
                        if (receiver instanceof SubscriptionDetailActivity) {
                            SubscriptionDetailActivity.this.showSuccessDialog();
                        } else {
                            ConfLogger.logError("onBillingSubscriptionExpired");
                        }
                    }
                });
    }

    /**
     * Both branches build the same non-cancelable dialog and differ only in title and message, so
     * OK, which finishes the activity, is the way out of it.
     */
    private void showSuccessDialog() {
        AlertDialogHelper2.Builder builder = new AlertDialogHelper2.Builder(this);
        if (fromMeeting) {
            builder.setTitle(R.string.zm_inapp_subscription_upgrade_success_title_287870);
            builder.setMessage(R.string.zm_inapp_subscription_upgrade_success_desc_287870);
            builder.setCentered(true);
            builder.applyDefaultStyle();
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.zm_btn_ok, (dialogInterface, i) -> finish());
            Dialog dialog = builder.create();
            if (dialog != null) {
                dialog.show();
            }
        } else {
            builder.setTitle(R.string.zm_subscription_success_dialog_title_287238);
            builder.setMessage(R.string.zm_subscription_success_dialog_message_287238);
            builder.setCentered(true);
            builder.applyDefaultStyle();
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.zm_btn_ok, (dialogInterface, i) -> finish());
            Dialog dialog = builder.create();
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    /**
     * Builds the spoken label for the annual button from the texts already on screen, so it must
     * run after setAnnualPrice2 and after the discount text is set. For example, the label, then
     * "$", "1,234" and ".50" joined as "$1,234.50", then the trial text only when visible, then
     * the discount button text.
     */
    private void updateAnnualContentDescription() {
        if (annualButton == null) {
            return;
        }
        StringBuilder contentDescription = new StringBuilder();
        contentDescription.append(getString(
                R.string.zm_subscription_manage_plan_billing_annual_287238));
        contentDescription.append(" ");
        final TextView freeTrialView = this.findViewById(R.id.btnProAnnualFreeTrial);
        final TextView moneyMark = this.findViewById(R.id.btnProAnnualPriceDollar);
        final TextView price = this.findViewById(R.id.btnProAnnualPrice);
        final TextView cents = this.findViewById(R.id.btnProAnnualPriceCents);
        // If any of the four price views is missing, the label keeps only the plan name and, for
        // annual, the discount text.
        if (freeTrialView != null && moneyMark != null && price != null && cents != null) {
            contentDescription.append(moneyMark.getText());
            contentDescription.append(price.getText());
            contentDescription.append(cents.getText());
            contentDescription.append(" ");
            if (freeTrialView.getVisibility() == View.VISIBLE) {
                contentDescription.append(freeTrialView.getText());
                contentDescription.append(" ");
            }
        }
        if (this.discountButton != null) {
            contentDescription.append(this.discountButton.getText());
            contentDescription.append(" ");
        }
        annualButton.setContentDescription(contentDescription.toString());
    }

    /**
     * Same as the annual label but from the monthly views and without the discount text.
     */
    private void updateMonthlyContentDescription() {
        if (monthlyButton == null) {
            return;
        }
        StringBuilder contentDescription = new StringBuilder();
        contentDescription.append(getString(
                R.string.zm_subscription_manage_plan_billing_monthly_287238));
        contentDescription.append(" ");
        final TextView freeTrialView = this.findViewById(R.id.btnProMonthlyFreeTrial);
        final TextView moneyMark = this.findViewById(R.id.btnProMonthlyPriceDollar);
        final TextView price = this.findViewById(R.id.btnProMonthlyPrice);
        final TextView cents = this.findViewById(R.id.btnProMonthlyPriceCents);
        if (freeTrialView != null && moneyMark != null && price != null && cents != null) {
            contentDescription.append(moneyMark.getText());
            contentDescription.append(price.getText());
            contentDescription.append(cents.getText());
            contentDescription.append(" ");
            if (freeTrialView.getVisibility() == View.VISIBLE) {
                contentDescription.append(freeTrialView.getText());
                contentDescription.append(" ");
            }
        }
        monthlyButton.setContentDescription(contentDescription.toString());
    }

    @Override
    public void onClick(View v) {
        // The close view and both plan buttons share this one listener and are told apart by view
        // id.
        int n = v.getId();
        if (n == R.id.btnClose) {
            finish();
        } else if (n == R.id.btnProMonthly || n == R.id.btnProAnnual) {
            if (n == R.id.btnProMonthly) {
                DiscountPercentKt.trackMonthlyClick();
            } else if (n == R.id.btnProAnnual) {
                DiscountPercentKt.trackAnnualClick();
            }

            // Both buttons are disabled so a second purchase cannot start while one is in
            // progress; only the cancel callback turns them back on.
            if (monthlyButton != null) {
                monthlyButton.setEnabled(false);
            }
            if (annualButton != null) {
                annualButton.setEnabled(false);
            }

            if (billingManager != null) {
                // Any id other than the annual button maps to the monthly id here, which is safe
                // because the outer check admits only the two plan buttons.
                String subscriptionId = (n == R.id.btnProAnnual) ? annualSubscriptionId : monthlySubscriptionId;

                billingManager.purchase(subscriptionId, obfuscatedAccountId, new SubscriptionCallback() {
                    @Override
                    public void onPurchaseCanceled() {
                        monthlyButton.setEnabled(true);
                        annualButton.setEnabled(true);
                    }

                    @Override
                    public void onPurchaseSuccess() {
                        // Success does not finish the activity itself; the queued event shows the
                        // dialog, and its OK button finishes.
                        waitForSubscriptionSuccess();
                    }

                    @Override
                    public void onPurchaseFailed(String errorMessage) {
                        ZMLog.e(TAG, errorMessage);
                        // A failed purchase leaves the buttons disabled and hidden; the activity
                        // has to be reopened to try again.
                        showErrorState();
                    }
                });

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ZMLog.e(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Finishing before BillingManager is created leaves billingManager null, which onDestroy
        // checks for.
        if (DiscountPercentKt.shouldCloseSubscriptionPage()) {
            finish();
            return;
        }

        billingManager = new BillingManager(this);

        setContentView(R.layout.zm_subscription_detail);

        ImageView close = (ImageView) findViewById(R.id.btnClose);
        monthlyButton = (Button) findViewById(R.id.btnProMonthly);
        annualButton = (Button) findViewById(R.id.btnProAnnual);
        discountButton = (Button) findViewById(R.id.btnDiscount);
        descriptionView = (TextView) findViewById(R.id.txtDescription);
        // All plan views start hidden and stay so until updateDiscount runs after product details
        // load, so no plan can be tapped before prices and ids are known.
        setSubscriptionViewsEnabled(false);

        if (close != null) {
            close.setOnClickListener(this);
        }

        if (monthlyButton != null) {
            monthlyButton.setOnClickListener(this);
        }

        if (annualButton != null) {
            annualButton.setOnClickListener(this);
        }

        // The listener must be registered before the request on the next call so the resulting
        // onInAppSubscriptionUpdate reaches this activity; onDestroy unregisters it.
        PTUI.getInstance().addInAppSubscriptionListener(this);

        ZmPTApp.getInstance().getLoginApp().getInAppSubscriptions();
        Intent intent = getIntent();
        if (intent != null) {
            fromMeeting = intent.getBooleanExtra(EXTRA_FROM_MEETING, false);
        }
    }

    @Override
    public void onDestroy() {
        ZMLog.e(TAG, "onDestroy");

        // Null when onCreate returned early because the page was to be closed.
        if (billingManager != null) {
            billingManager.release();
        }
        // Drops price or error updates posted by a query that returns after the activity is gone.
        mainHandler.removeCallbacksAndMessages(null);
        PTUI.getInstance().removeInAppSubscriptionListener(this);
        super.onDestroy();
    }

    /**
     * Receives the in-app billing info and loads its subscriptions.
     *
     * @param appBilling In app subscription billing info
     */
    @Override
    public void onInAppSubscriptionUpdate(PTAppProtos.InAppBilling appBilling) {
        // A null update is ignored and leaves the loading state as it is; a non-null one is logged
        // in full and passed on.
        ZMLog.i(TAG, "onInAppSubscriptionUpdate");
        if (appBilling == null) {
            return;
        }
        ZMLog.i(TAG, StringBuilderFactory.newBuilder("appBilling:")
                .append(appBilling.toString()).toString());
        loadSubscriptions(appBilling);
    }

    @Override
    public void onInAppBillingPushNotification(PTAppProtos.InAppBillingPush inAppBillingPush) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gives the annual plan button focus each time the activity comes to the front.
        if (annualButton != null) {
            annualButton.requestFocus();
        }
    }

    /**
     * Creates a new-task, reorder-to-front intent from the application context, so it can be
     * called with no activity at hand; the flag is read back in onCreate.
     */
    public static void launch(boolean fromMeeting) {
        Intent intent = new Intent(VideoBoxApplication.getNonNullInstance(), SubscriptionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra(EXTRA_FROM_MEETING, fromMeeting);
        ActivityNavigator.startActivity(VideoBoxApplication.getNonNullInstance(), intent);
    }

    /**
     * Finds the product whose id equals monthlySubscriptionId, shows its price and trial days, and
     * returns the price for the discount. Returns 0 when the list or manager is null, and also
     * when no product matches, after showing the error state.
     */
    private float setMonthlyPrice2(List<ProductDetails> products) {
        if (products == null || billingManager == null) {
            return 0;
        }
        for (ProductDetails p : products) {
            if (p.getProductId().equals(monthlySubscriptionId)) {
                float priceInFloat = billingManager.getPrice(p);
                String priceInString = billingManager.getCurrencySymbol(p);
                int tail = billingManager.getFreeTrialDays(p);
                // Grouping with at most two decimals and at least two, so 1234.5 formats as
                // "1,234.50" and 9 as "9.00". The separators come from the default locale.
                NumberFormat priceFormat = new DecimalFormat("###,###,###.##");
                priceFormat.setMinimumFractionDigits(2);
                final TextView freeTrialView = this.findViewById(R.id.btnProMonthlyFreeTrial);
                final TextView  moneyMark = this.findViewById(R.id.btnProMonthlyPriceDollar);
                final TextView  monthlyPrice = this.findViewById(R.id.btnProMonthlyPrice);
                final TextView  monthlyPriceCents = this.findViewById(R.id.btnProMonthlyPriceCents);
                if (freeTrialView != null && moneyMark != null && monthlyPrice != null && monthlyPriceCents != null) {
                    setViewVisible(findViewById(R.id.txtDescription), true);
                    // Zero or negative trial days hide the trial text; otherwise it shows the day
                    // count through the string resource.
                    if (tail <= 0) {
                        freeTrialView.setVisibility(View.GONE);
                    } else {
                        freeTrialView.setVisibility(View.VISIBLE);
                        freeTrialView.setText(getString(R.string.zm_subscription_free_trial_287238, tail));
                    }
                    String monthlyPriceFormat = priceFormat.format(priceInFloat);
                    // The formatted price is split at the first dot into whole and cents views, so
                    // "1,234.50" gives "1,234" and ".50". If the locale uses a comma as decimal
                    // separator, no dot is found and the whole string goes to the main price view.
                    int dotIndex = monthlyPriceFormat.indexOf(".");
                    moneyMark.setText(priceInString);
                    if (dotIndex < 0 || dotIndex >= monthlyPriceFormat.length()) {
                        monthlyPrice.setText(monthlyPriceFormat);
                    } else {
                        monthlyPrice.setText(monthlyPriceFormat.substring(0, dotIndex));
                        monthlyPriceCents.setText(monthlyPriceFormat.substring(dotIndex));
                    }
                }
                // The price is returned even when the views were missing, so the discount is still
                // computed.
                return priceInFloat;
            }
        }
        ZMLog.e(TAG, "Failed to setMonthlyPrice()");
        showErrorState();
        return 0;
    }

    /**
     * Mirrors setMonthlyPrice2 for annualSubscriptionId and also sets the description text,
     * picking one of two strings by whether the annual plan has a free trial.
     */
    private float setAnnualPrice2(List<ProductDetails> products) {
        if (products == null || billingManager == null) {
            return 0;
        }
        for (ProductDetails p : products) {
            if (p.getProductId().equals(annualSubscriptionId)) {
                float priceInFloat = billingManager.getPrice(p);
                String priceInString = billingManager.getCurrencySymbol(p);
                int tail = billingManager.getFreeTrialDays(p);
                NumberFormat priceFormat = new DecimalFormat("###,###,###.##");
                priceFormat.setMinimumFractionDigits(2);
                final TextView  freeTrialView = this.findViewById(R.id.btnProAnnualFreeTrial);
                final TextView  moneyMark = this.findViewById(R.id.btnProAnnualPriceDollar);
                final TextView  annualPrice = this.findViewById(R.id.btnProAnnualPrice);
                final TextView  annualPriceCents = this.findViewById(R.id.btnProAnnualPriceCents);
                if (freeTrialView != null && moneyMark != null && annualPrice != null && annualPriceCents != null) {
                    setViewVisible(findViewById(R.id.txtDescription), true);
                    // The description follows the annual trial only; the monthly trial has no
                    // effect on it.
                    if (tail <= 0) {
                        freeTrialView.setVisibility(View.GONE);
                        if (descriptionView != null) {
                            descriptionView.setText(getString(R.string.zm_subscription_description_378649));
                        }
                    } else {
                        freeTrialView.setVisibility(View.VISIBLE);
                        freeTrialView.setText(getString(R.string.zm_subscription_free_trial_287238, tail));
                        if (descriptionView != null) {
                            descriptionView.setText(getString(R.string.zm_subscription_description_287238));
                        }
                    }

                    String priceYearlyFormat = priceFormat.format(priceInFloat);
                    int dotIndex = priceYearlyFormat.indexOf(".");
                    moneyMark.setText(priceInString);
                    if (dotIndex < 0 || dotIndex >= priceYearlyFormat.length()) {
                        annualPrice.setText(priceYearlyFormat);
                    } else {
                        annualPrice.setText(priceYearlyFormat.substring(0, dotIndex));
                        annualPriceCents.setText(priceYearlyFormat.substring(dotIndex));
                    }
                }
                return priceInFloat;
            }
        }
        ZMLog.e(TAG, "Failed to setAnnualPrice()");
        showErrorState();
        return 0;
    }

    /**
     * Called once with both prices, monthly computed first by Java's left-to-right argument order.
     * A price that was not found arrives as 0, and the percent comes from
     * DiscountPercentKt.getDiscountPercent with "%" appended.
     */
    private void updateDiscount(float monthlyPrice, float annualPrice) {
        if (discountButton != null) {
            discountButton.setText(getString(R.string.zm_subscription_btn_pro_discount_287238, DiscountPercentKt.getDiscountPercent(monthlyPrice, annualPrice) + "%"));
        }
        // Reveals the plan views and hides the progress bar before building the content
        // descriptions, which read the texts just set.
        setSubscriptionViewsEnabled(true);
        setViewVisible(findViewById(R.id.progressBarLoading), false);
        updateAnnualContentDescription();
        updateMonthlyContentDescription();
    }
    
    /**
     * Despite its name this changes visibility, VISIBLE or GONE, not the enabled state;
     * txtDescription and the progress bar are handled by callers.
     */
    private void setSubscriptionViewsEnabled(boolean isEnabled) {
        setViewVisible(findViewById(R.id.btnProMonthly), isEnabled);
        setViewVisible(findViewById(R.id.txtMonthly), isEnabled);
        setViewVisible(findViewById(R.id.btnProMonthlyFreeTrial), isEnabled);
        setViewVisible(findViewById(R.id.btnProMonthlyPriceDollar), isEnabled);
        setViewVisible(findViewById(R.id.btnProMonthlyPrice), isEnabled);
        setViewVisible(findViewById(R.id.btnProMonthlyPriceCents), isEnabled);
        setViewVisible(findViewById(R.id.btnProAnnual), isEnabled);
        setViewVisible(findViewById(R.id.txtAnnual), isEnabled);
        setViewVisible(findViewById(R.id.btnProAnnualFreeTrial), isEnabled);
        setViewVisible(findViewById(R.id.btnProAnnualPriceDollar), isEnabled);
        setViewVisible(findViewById(R.id.btnProAnnualPrice), isEnabled);
        setViewVisible(findViewById(R.id.btnProAnnualPriceCents), isEnabled);
        setViewVisible(findViewById(R.id.btnDiscount), isEnabled);
    }

    /**
     * Null views are skipped, so ids missing from the layout are tolerated.
     */
    private void setViewVisible(View v, boolean isEnabled) {
        if (v == null) {
            return;
        }
        v.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Needs a non-empty subscription list and a non-empty account id, otherwise the error state is
     * shown and no query is made. Every listed id is queried, whatever its billing cycle.
     */
    private void loadSubscriptions(PTAppProtos.InAppBilling appBilling) {
        if (appBilling == null ||
                appBilling.getAvailableSubscriptionList() == null ||
                appBilling.getAvailableSubscriptionList().isEmpty() ||
                StringUtils.isEmptyOrNull(appBilling.getObfuscatedAccountId())) {
            showErrorState();
            return;
        }
        List<PTAppProtos.InAppSubscription> list = appBilling.getAvailableSubscriptionList();
        ArrayList<String> subscriptions = new ArrayList<>();
        for (PTAppProtos.InAppSubscription inAppSubscription : list) {
            int billingCycle = inAppSubscription.getBillingCycle();
            // Cycle 1 is taken as monthly and 12 as annual; if several share a cycle, the last one
            // in the list wins, and the choice is also stored in DiscountPercentKt.
            if (billingCycle == 1) {
                monthlySubscriptionId = inAppSubscription.getSubscriptionId();
                DiscountPercentKt.setMonthlySubscriptionId(monthlySubscriptionId);
            } else if (billingCycle == 12) {
                annualSubscriptionId = inAppSubscription.getSubscriptionId();
                DiscountPercentKt.setAnnualSubscriptionId(annualSubscriptionId);
            }
            subscriptions.add(inAppSubscription.getSubscriptionId());
        }
        if (billingManager != null) {
            billingManager.queryProductDetails(SubscriptionDetailActivity.this,
                    subscriptions, new SubscriptionCallback() {
                        @Override
                        public void onProductDetailsFailed(String errorMessage) {
                            ZMLog.e(TAG, errorMessage);
                            // Posted so showErrorState runs on the main looper.
                            mainHandler.post(() -> {
                                showErrorState();
                            });
                        }

                        @Override
                        public void onProductDetailsLoaded(final List<ProductDetails> products) {
                            // Price setting and the discount run later on the main looper, while
                            // the account id below is stored immediately in the callback.
                            mainHandler.post(() -> {
                                updateDiscount(setMonthlyPrice2(products), setAnnualPrice2(products));
                            });

                            // Read from the billing info captured by this callback rather than
                            // from a field, so it is the account id that matched the queried
                            // products.
                            obfuscatedAccountId = appBilling.getObfuscatedAccountId();
                            DiscountPercentKt.trackProductsLoaded();
                        }
                    });
        }
    }
}
