/*
 * Runs one signed-in user through the membership flow against the test backend. The member page
 * first loads its prices, and a tap before any purchase is set on StoreBilling only shows a toast.
 * After that, buy captures the intent the page starts, and the test replays it into
 * PayStatusActivity. A token the server has not recorded makes that check screen close. A recorded
 * one leaves it open with the check ended, and the following pause and resume refetch the user as
 * vip level 1. The steps share the process-wide user repository and backend state, so they must
 * run in this order.
 */
package com.evtaro.googleplay.module.main.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirator.common.ConfigApplier;
import com.brirator.common.UserRepository;
import com.evtaro.googleplay.module.main.login.facebook.TestSignIn;
import com.evtaro.znqsy.R;
import com.evtaro.znqsy.module.main.MainActivity;
import com.evtaro.znqsy.module.main.mine.PayStatusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.TestBackend;
import billing.StoreBilling;

/**
 * J46: the member page's prices, a purchase through the billing stand-in and the pay-status check;
 * then the tools screen's back rule for the member.
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePlayMemberActivityTest {

    /**
     * The shared application that UserRepository and ConfigApplier are queried with throughout the
     * test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void onlyARecordedPurchaseMakesTheUserAMember() throws Exception {
        TestSignIn.reset();
        TestSignIn.signIn();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<GooglePlayMemberActivity> member = Robolectric.buildActivity(GooglePlayMemberActivity.class).setup();
        LinearLayout prices = member.get().findViewById(R.id.layout_price_list);
        // The price buttons are added only after the backend answers, so the test polls for both
        // of them. The first button is the monthly one checked here and bought later.
        TestBackend.waitFor(() -> prices.getChildCount() == 2);
        assertEquals("One month: 4.99 USD", ((Button) prices.getChildAt(0)).getText().toString());

        prices.getChildAt(0).performClick();
        // With no store purchase set, the tap's only visible result is the member_unpaid toast.
        // The null check that follows confirms that no pay-status screen was requested.
        TestBackend.waitFor(() -> app.getString(R.string.member_unpaid).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(member.get()).getNextStartedActivity());

        // paid in the store but not recorded by the server: pending, the check screen closes
        Intent pending = buy(member.get(), "pending-token");
        // Robolectric records started activities instead of launching them, so the captured intent
        // is built into a real PayStatusActivity by hand.
        PayStatusActivity pendingCheck = Robolectric.buildActivity(PayStatusActivity.class, pending).setup().get();
        TestBackend.waitFor(pendingCheck::isFinishing);

        // The server must know the token before the check screen asks about it. Otherwise this
        // purchase would take the same closing path as the pending one.
        TestBackend.server().recordPurchase("paid-token");
        Intent paid = buy(member.get(), "paid-token");
        // The pay-status intent carries protype 1, the skuId passed to StoreBilling in buy, and an
        // order id beginning with "O".
        assertEquals(1, paid.getIntExtra("protype", 0));
        assertEquals("vip_month", paid.getStringExtra("skuId"));
        assertTrue(paid.getStringExtra("orderId").startsWith("O"));
        ActivityController<PayStatusActivity> check = Robolectric.buildActivity(PayStatusActivity.class, paid).setup();
        // The progress dialog closing marks the end of the check. The check screen not finishing
        // is what separates the recorded purchase from the pending one above.
        TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(check.get().isFinishing());
        ArrayList<View> checking = new ArrayList<>();
        check.get().findViewById(android.R.id.content).findViewsWithText(checking, "Checking", View.FIND_VIEWS_WITH_TEXT);
        assertTrue("the ended check no longer claims to be checking", checking.isEmpty());

        // the next resume fetches the user again, now a member
        check.pause().resume();
        TestBackend.waitFor(() -> UserRepository.Companion.getInstance(app).getUser().getVipLevel() == 1);
        assertTrue(UserRepository.Companion.getInstance(app).isMemberValid());
        // The member page is resumed as well, so it reads the updated user before its state text
        // is checked.
        member.pause().resume();
        TextView state = member.get().findViewById(R.id.text_member_state);
        assertTrue(state.getText().toString().startsWith("You are a member until"));

        // with ads on, the tools screen lets a member leave with the first back press
        MainActivity tools = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The member back rule below applies only once the ad config has arrived, so the test
        // waits for it before pressing back.
        TestBackend.waitFor(() -> ConfigApplier.isAdEnabled(app));
        tools.onBackPressed();
        assertTrue(tools.isFinishing());
    }

    /**
     * Sets the store to return the given sku and token, then taps the first price button. The
     * started intent appears only after the asynchronous billing flow, so it is polled for. The
     * one-element array lets the lambda hand the intent out, because getNextStartedActivity
     * removes it once read.
     */
    private Intent buy(GooglePlayMemberActivity member, String purchaseToken) {
        StoreBilling.setPurchase("vip_month", purchaseToken);
        ((LinearLayout) member.findViewById(R.id.layout_price_list)).getChildAt(0).performClick();
        Intent[] started = new Intent[1];
        TestBackend.waitFor(() -> (started[0] = shadowOf(member).getNextStartedActivity()) != null);
        return started[0];
    }
}
