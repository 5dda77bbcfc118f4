/*
 * Hosts the main screen. A navigation drawer fragment, set up in onCreate, calls back with the
 * picked position, and this activity swaps the content container to the feed list, about or social
 * fragment. The action bar shows the app name in the candy font, and any action bar item opens or
 * closes the drawer.
 */
package sice.mycandycountry.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.MenuItem;

import sice.mycandycountry.R;
import sice.mycandycountry.extended.TypefaceSpan;
import sice.mycandycountry.fragment.AboutFragment;
import sice.mycandycountry.fragment.FeedListFragment;
import sice.mycandycountry.fragment.SocialFragment;

public class MainListActivity extends ActionBarActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks {

    private NavigationDrawerFragment mNavigationDrawerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_list);

        // The drawer fragment comes from the layout, so it only exists after setContentView has
        // run; setUp then ties it to the DrawerLayout.
        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);

        // Set up the drawer.
        mNavigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));

        restoreActionBar();
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // The four animators cover enter, exit, pop enter and pop exit, so a swap fades both ways.
        ft.setCustomAnimations(R.animator.fade_in, R.animator.fade_out, R.animator.fade_in, R.animator.fade_out);
        // Replace whatever is in the container view with the selected fragment
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new FeedListFragment();
                // Every case uses the same tag, so the current content fragment can be found by
                // one tag whatever its kind.
                ft.replace(R.id.container, fragment, "MainFragment");
                break;
            case 1:
                fragment = new AboutFragment();
                ft.replace(R.id.container, fragment, "MainFragment");
                break;
            case 2:
                fragment = new SocialFragment();
                ft.replace(R.id.container, fragment, "MainFragment");
                break;
            // Any other position leaves the container as it is; the transaction is still
            // committed, just with no change in it.
            default:
                break;
        }
        // Commit the transaction
        ft.commit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any action bar item toggles the navigation drawer
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            ((DrawerLayout) findViewById(R.id.drawer_layout)).openDrawer(Gravity.LEFT);
        } else {
            ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.LEFT);
        }

        // After the toggle, the item is still passed on to the superclass handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets standard navigation mode with the title shown and draws the app name in the candy font,
     * the same way DetailActivity builds its title.
     */
    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);

        SpannableString s = new SpannableString(getResources().getString(R.string.mycandycountry));
        s.setSpan(new TypefaceSpan(this, "EmilysCandy-Regular.ttf"), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Update the action bar title with the TypefaceSpan instance
        actionBar.setTitle(s);
    }
}
