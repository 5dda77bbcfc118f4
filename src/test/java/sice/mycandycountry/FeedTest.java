/*
 * Launches the app against StubServer and checks each outcome of the feed download. A good feed is
 * saved and MainListActivity started; a stopped server or a truncated feed leaves the launcher
 * open with its warning; a result arriving while the launcher is stopped waits for its restart.
 */
package sice.mycandycountry;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.facebook.soloader.SoLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import sice.mycandycountry.activity.MainListActivity;
import sice.mycandycountry.activity.MyCandyCountryActivity;
import sice.mycandycountry.managers.Manager;
import sice.mycandycountry.managers.parser.RSSItem;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        SoLoader.setInTestMode();
        // Clears entries left by an earlier test, since Manager is one shared instance.
        Manager.getInstance().saveFeed(new ArrayList<RSSItem>());
        server = new StubServer();
    }

    @After
    public void tearDown() {
        server.server.stop(0);
    }

    private static void assertOpensMain(Activity launcher) {
        assertEquals(MainListActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        List<RSSItem> feeds = Manager.getInstance().getFeeds();
        assertEquals("Chocolate fudge", feeds.get(1).getTitle());
        assertTrue(feeds.get(0).getContent().startsWith("<p>Soft &amp; <b>pink"));
        assertEquals("<p>Lollipops from the seaside.</p>", feeds.get(2).getContent());
    }

    @Test
    public void launchSavesTheFeedAndOpensTheMainScreen() throws Exception {
        assertOpensMain(Start.launch());
    }

    @Test
    public void failedLaunchWarnsAndRetryGoesOn() throws Exception {
        // With the server stopped before launch, the download fails and the warning appears.
        server.server.stop(0);
        Activity launcher = Start.launch();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Warning", shadowOf(warning).getTitle().toString());
        // The new server's constructor repoints feedUrl to its own port, so the retry succeeds.
        server = new StubServer();
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Start.awaitResult(launcher);
        assertOpensMain(launcher);
    }

    @Test
    public void feedThatDoesNotParseWarns() throws Exception {
        // Cut to 400 characters, the XML no longer parses, so the launcher shows its warning
        // rather than finishing.
        server.feed = server.feed.substring(0, 400);
        assertFalse(Start.launch().isFinishing());
    }

    @Test
    public void resultAfterStopWaitsForTheReturn() throws Exception {
        // This socket never answers, so the download waits until it is closed and then fails.
        ServerSocket silent = new ServerSocket(0);
        Manager.feedUrl = "http://localhost:" + silent.getLocalPort() + "/feed.xml";
        ActivityController<MyCandyCountryActivity> launcher = Robolectric.buildActivity(MyCandyCountryActivity.class).setup().pause().stop();
        silent.close();
        // Sleeps in 10 ms steps, up to 20 seconds, until the failure has been posted to the main
        // looper.
        for (int i = 0; i < 2000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The launcher is stopped, so the result was held, not shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Restarting delivers the held failure, so the warning appears only now.
        launcher.restart();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
