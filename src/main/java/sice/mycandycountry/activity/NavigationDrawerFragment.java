/*
 * Fills a list view with the section names from a string array and turns each tap into a position
 * handed to the host activity, closing the drawer first once one is known. The host must implement
 * NavigationDrawerCallbacks, since onAttach casts to it, and must call setUp after the layout
 * exists. setUp stores the drawer and container that selectItem and isDrawerOpen use, then selects
 * position 0.
 */
package sice.mycandycountry.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import sice.mycandycountry.R;

/**
 * The drawer's list of sections: Feed, About and Social, in the positions that
 * NavigationDrawerCallbacks receives.
 */
public class NavigationDrawerFragment extends Fragment {

    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }

    private NavigationDrawerCallbacks mCallbacks;
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host lacks the interface; selectItem calls through
        // this field.
        mCallbacks = (NavigationDrawerCallbacks) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the ListView, so it is both configured here and returned as the
        // fragment's view.
        ListView list = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        list.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.list_row,
                getResources().getStringArray(R.array.sections)));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        return list;
    }

    /**
     * Keeps the drawer, turns on the action bar's home button and shows the feed list.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Reports position 0 at once, so the first section appears without a tap.
        selectItem(0);
    }

    public boolean isDrawerOpen() {
        // Reads false before setUp, while no drawer is stored.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    private void selectItem(int position) {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        mCallbacks.onNavigationDrawerItemSelected(position);
    }
}
