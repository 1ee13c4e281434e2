/*
 * Shared setup for the app tests. One BackendStub on the port in Constants.BASE_URL is started on
 * the first test and kept, its users are reset before each test, and open() saves a user ID and
 * starts MainActivity. Network callbacks arrive through the main Looper, so await polls a
 * condition while idling that Looper until it holds or five seconds pass. The helpers read and
 * click views on the money page and press the newest dialog's button.
 */
package com.zallalio.fbagame;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.zallalio.fbagame.activity.MainActivity;
import com.zallalio.fbagame.fragment.NewMakeMoneyFragment;
import com.zallalio.fbagame.view.RewardDialog;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.BackendStub;

/** Starts the backend stand-in once, resets its users before each test, and opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so the server started once is reused by later tests.
     */
    static BackendStub backend;
    /** A path that the backend answers once with an empty body. */
    static volatile String emptyPath;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    NewMakeMoneyFragment page;

    @Before
    public void startBackend() throws Exception {
        // Started on the first test only and then left running.
        if (backend == null) {
            backend = new BackendStub() {
                @Override
                public synchronized String answer(String path, Map<String, String> query) {
                    // Only the next request to emptyPath gets an empty body; clearing the field
                    // lets a test see that this request has been served.
                    if (!path.equals(emptyPath)) return super.answer(path, query);
                    emptyPath = null;
                    return "";
                }
            };
            backend.start(8090);
        }
        // Clears per-test state: the backend's users and any leftover emptyPath.
        backend.reset();
        emptyPath = null;
    }

    @After
    public void close() {
        if (controller != null) {
            // Takes the activity through pause, stop and destroy, so the next open starts fresh.
            controller.pause().stop().destroy();
        }
    }

    /** Opens MainActivity as userId (null: logged out) and waits for the page's game list. */
    void open(String userId) {
        // Closes any activity left from an earlier open in the same test.
        close();
        // putString with null removes the key, so getUserId then returns "" and the app is logged
        // out; commit writes before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().putString("userId", userId).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        page = (NewMakeMoneyFragment) activity.fragments[1];
        // Waits for the games answer, so later assertions see a loaded list.
        await("game list", () -> page.rewardData != null);
    }

    /**
     * Polls every 10 ms and fails the test once 5000 ms have passed.
     */
    static void await(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // HttpManager posts its callbacks to the main Looper; idling runs them on the test
            // thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    void awaitText(int id, String expected) {
        // The message holds the text shown at the time of the call, not the text shown at timeout.
        await(expected + ", shown: " + text(id), () -> text(id).equals(expected));
    }

    String text(int id) {
        return ((TextView) page.rootView.findViewById(id)).getText().toString();
    }

    void click(int id) {
        page.rootView.findViewById(id).performClick();
        // Idling after the click runs anything the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the latest dialog's action button and waits for the backend's answer. */
    static RewardDialog claim(String answer) {
        // Takes the most recently shown dialog, so call it right after the action that opens one.
        RewardDialog dialog = (RewardDialog) ShadowDialog.getLatestDialog();
        dialog.okButton.performClick();
        // Waits until messageText shows exactly answer, either the server's msg or the network
        // error text.
        await(answer, () -> dialog.messageText.getText().toString().equals(answer));
        return dialog;
    }
}
