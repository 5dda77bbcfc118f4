/*
 * Drives MyCandyCountryActivity under Robolectric and waits on the real clock, because the
 * download runs on its own thread while the main looper moves only when idled. The other tests
 * share launch, await and awaitResult. The start test follows the launcher's next activity and
 * prints the feed list's rows.
 */
package sice.mycandycountry;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListFragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.facebook.soloader.SoLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import sice.mycandycountry.activity.MyCandyCountryActivity;

/**
 * The app's host for the README's start command: it launches the app under Robolectric against the
 * feed address, starts the activity that the launcher asks for and prints the feed list's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Runs the main thread until done holds, for 20 seconds at most. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        do {
            // Checked on every pass, so a condition that never holds fails after 20 seconds
            // instead of looping forever.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Sleeps before idling so the download thread has time to post to the main looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        } while (!done.getAsBoolean());
    }

    /** Waits until the launcher finishes or shows its Warning dialog. */
    public static void awaitResult(Activity launcher) throws InterruptedException {
        // Either outcome ends the wait; callers then check which one happened.
        await(() -> launcher.isFinishing() || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    public static Activity launch() throws InterruptedException {
        SoLoader.setInTestMode();
        Activity launcher = Robolectric.setupActivity(MyCandyCountryActivity.class);
        awaitResult(launcher);
        return launcher;
    }

    @Test
    public void start() throws Exception {
        Intent next = shadowOf(launch()).getNextStartedActivity();
        // No next activity means the download failed and the launcher kept its warning.
        if (next == null) {
            System.out.println("The launcher shows its Warning dialog.");
            return;
        }
        // Builds whichever activity the intent names and passes the intent along, so its extras
        // arrive.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        ListView list = ((ListFragment) main.getFragmentManager().findFragmentByTag("MainFragment")).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println(list.getItemAtPosition(i));
        }
    }
}
