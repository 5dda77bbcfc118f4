/*
 * Checks the screens reached after a good launch against StubServer: drawer sections swapping
 * fragments in the container, and the home button opening and closing the drawer. It also checks a
 * feed row opening DetailActivity, the detail list with its pictures and web link, and
 * DetailAdapter's row reuse. setUp launches first, so Manager holds the stub entries before
 * MainListActivity is built.
 */
package sice.mycandycountry;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.app.ListFragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.text.Spanned;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.net.URL;
import java.time.Duration;
import java.util.Arrays;

import sice.mycandycountry.activity.DetailActivity;
import sice.mycandycountry.activity.MainListActivity;
import sice.mycandycountry.adapters.DetailAdapter;
import sice.mycandycountry.extended.TypefaceSpan;
import sice.mycandycountry.fragment.AboutFragment;
import sice.mycandycountry.fragment.FeedListFragment;
import sice.mycandycountry.fragment.SocialFragment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private StubServer server;
    private MainListActivity main;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        Start.launch();
        main = Robolectric.setupActivity(MainListActivity.class);
    }

    @After
    public void tearDown() {
        server.server.stop(0);
    }

    private Fragment shown() {
        // Finds the section now in the container by the tag it is added under.
        return main.getFragmentManager().findFragmentByTag("MainFragment");
    }

    @Test
    public void drawerPutsEachSectionInTheContainer() {
        ListView drawer = (ListView) main.findViewById(R.id.navigation_drawer);
        Class<?>[] sections = {FeedListFragment.class, AboutFragment.class, SocialFragment.class};
        // Counts down from 2 because the feed list is already shown after setUp, so every click
        // replaces a different section.
        for (int i = 2; i >= 0; i--) {
            drawer.performItemClick(null, i, i);
            // Fragment changes are carried out on the main looper, so it is run before each check.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(sections[i], shown().getClass());
            assertSame(main.findViewById(R.id.container), shown().getView().getParent());
            if (i == 1) {
                assertEquals(main.getString(R.string.about), ((TextView) shown().getView()).getText().toString());
            }
        }
    }

    @Test
    public void homeTogglesTheDrawerUnderTheTitle() {
        // The title's first 16 characters must carry exactly one TypefaceSpan.
        assertEquals(1, ((Spanned) main.getSupportActionBar().getTitle()).getSpans(0, 16, TypefaceSpan.class).length);
        DrawerLayout layout = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        for (boolean open : new boolean[] {true, false}) {
            main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            // Twenty 50 ms steps give the drawer's slide a second of clock time; computeScroll
            // moves it on by hand.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                layout.computeScroll();
            }
            assertEquals(open, layout.isDrawerOpen(main.findViewById(R.id.navigation_drawer)));
        }
    }

    @Test
    public void tappingAnEntryOpensItsDetail() {
        ((ListFragment) shown()).getListView().performItemClick(null, 1, 1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("index", -1));
    }

    @Test
    public void detailShowsTheEntryItsPicturesAndItsLink() throws Exception {
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("index", 0)).setup().get();
        ListView list = (ListView) detail.findViewById(R.id.detail_list);
        String rows = "";
        for (int i = 0; i < list.getCount(); i++) {
            rows += list.getItemAtPosition(i) + "|";
        }
        // Text and picture addresses come in document order as Utils splits them, with &amp;
        // decoded. The addresses point at the stub server because StubServer rewrote them.
        assertEquals("Strawberry marshmallows|Soft & pink, made at home.|" + server.base + "/pink.png|They keep a week.|"
                + server.base + "/brown.png|", rows);
        // Marking the window visible lets the rows be drawn, so the await can see the stub server
        // receive a request for /pink.png.
        detail.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        Start.await(() -> server.requested.contains("/pink.png"));
        // The goto_web item must open the entry's link, also rewritten to the stub server.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.goto_web));
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(server.base + "/marshmallows.html", web.getDataString());
    }

    @Test
    public void adapterReusesOnlyARowOfTheSameKind() throws Exception {
        DetailAdapter adapter = new DetailAdapter(main, 0, 0, Arrays.<Object>asList("Title", "Text", new URL(server.base)));
        TextView title = (TextView) adapter.getView(0, null, null);
        assertEquals("Title", title.getText().toString());
        // Rows are told apart by their fonts, checked through the asset name Robolectric records
        // for each typeface.
        assertEquals("EmilysCandy-Regular.ttf", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
        // A title row offered as convertView for a text position must still yield a row in the
        // text font.
        TextView text = (TextView) adapter.getView(1, title, null);
        assertEquals("Raleway-Light.ttf", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
        assertSame(text, adapter.getView(1, text, null));
        // A picture position offered a text row must get a view that holds detail_image.
        assertNotNull(adapter.getView(2, text, null).findViewById(R.id.detail_image));
        adapter.setData(Arrays.<Object>asList("New title", "New text"));
        // After setData the reused row must show the new list's text.
        assertEquals("New text", ((TextView) adapter.getView(1, text, null)).getText().toString());
    }
}
