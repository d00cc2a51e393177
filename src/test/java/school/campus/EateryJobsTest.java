/*
 * Tests the eatery wallet opened from the home menu. Onboarding pages come before the dashboard,
 * and the balance stays hidden until its toggle is tapped. Tapping a purchase shows its items, and
 * the load list shows a top-up. Both Skip and repeated Next lead on to EateryActivity.
 */
package school.campus;

import com.quamevan.organisatiom.activity.teacherapp.eatery.view.eatery.EateryActivity;
import com.quamevan.organisatiom.activity.teacherapp.eatery.view.onboard.EateryOnBoardActivity;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Eatery wallet: onboarding, balance (hidden until shown), purchases with their order, loads. */
public class EateryJobsTest extends CampusTestBase {

    @Test
    public void theWalletShowsBalancePurchasesAndLoads() {
        signIn("principal");
        tap("Eatery wallet");
        assertTrue(d.current() instanceof EateryOnBoardActivity);
        // Skip moves to the last onboarding page, so a single Next after it opens the dashboard.
        tap("tvSkip");
        tap("btnNext");
        assertTrue(d.current() instanceof EateryActivity);
        assertShows("EAT-1002");
        // The balance is masked until balanceToggle is tapped.
        assertFalse(d.show().contains("1250.00"));
        tap("balanceToggle");
        assertShows("1250.00");
        assertShows("Green Canteen | Stall 2");
        tap("Green Canteen | Stall 1");
        assertShows("Veg momo");
        d.back();
        tap("Load");
        assertShows("Top-up at cashier");
    }

    @Test
    public void nextShowsTheLastOnboardingPageBeforeTheDashboard() {
        signIn("principal");
        tap("Eatery wallet");
        // Three Nexts reach the last onboarding page, whose button text is checked below; a fourth
        // Next opens the dashboard.
        tap("btnNext");
        tap("btnNext");
        tap("btnNext");
        assertTrue(d.current() instanceof EateryOnBoardActivity);
        assertShows("Let's get my dashboard");
        tap("btnNext");
        assertTrue(d.current() instanceof EateryActivity);
    }
}
