/*
 * Copies the titles of the entries held by Manager into a list adapter, and starts DetailActivity
 * with a tapped row's position as the "index" extra.
 */
package sice.mycandycountry.fragment;

import android.app.ListFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import sice.mycandycountry.R;
import sice.mycandycountry.activity.DetailActivity;
import sice.mycandycountry.managers.Manager;
import sice.mycandycountry.managers.parser.RSSItem;

/**
 * Lists the titles of the saved feed entries; a tapped row opens its entry in DetailActivity.
 */
public class FeedListFragment extends ListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Titles are taken once at creation, so entries saved later show only when the fragment is
        // recreated.
        List<String> titles = new ArrayList<String>();
        for (RSSItem feed : Manager.getInstance().getFeeds()) {
            titles.add(feed.getTitle());
        }
        setListAdapter(new ArrayAdapter<String>(getActivity(), R.layout.list_row, titles));
    }

    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        // Row positions match indexes into Manager's list because titles were added in its order.
        intent.putExtra("index", position);
        startActivity(intent);
    }
}
