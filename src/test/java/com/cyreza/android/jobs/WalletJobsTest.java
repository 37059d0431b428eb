package com.cyreza.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.cyreza.android.Fragment.Wallet.AddWalletDialog;
import com.cyreza.android.Fragment.Wallet.AddWalletEvent;
import com.cyreza.android.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallet (Fragment/Wallet) is opened by nothing in the app: no menu code, page, host or caller names it, no
 * class subscribes to AddWalletEvent and ApiInterface has no wallet endpoint. These tests show its pieces as they
 * stand, shown directly (no sign-in: they read no settings and call no server).
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /** Stands where a wallet screen would listen for the amount. */
    public static class Listener {
        final List<Double> amounts = new ArrayList<>();

        @Subscribe
        public void onAdd(AddWalletEvent event) {
            amounts.add(event.price);
        }
    }

    private final Listener listener = new Listener();
    private Activity host;

    @Before
    public void listen() {
        EventBus.getDefault().register(listener);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(listener);
    }

    @Test
    public void theAddMoneyDialogHandsOnTheTypedAmountOrNothingOnNoThanks() {
        AddWalletDialog add = show();
        ((EditText) add.getView().findViewById(R.id.edt_add_wallet)).setText("250");
        add.getView().findViewById(R.id.txt_add_membership).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(250.0), listener.amounts);
        assertFalse(showing(add));

        AddWalletDialog again = show();
        again.getView().findViewById(R.id.txt_no_thanks).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, listener.amounts.size());
        assertFalse(showing(again));
    }

    private static boolean showing(AddWalletDialog dialog) {
        return dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    private AddWalletDialog show() {
        AddWalletDialog add = new AddWalletDialog();
        add.show(host.getFragmentManager(), "wallet");
        host.getFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        return add;
    }
}
