/*
 * Shows one feed entry as a list. It reads the entry position passed in the launching intent and
 * looks that entry up in the shared Manager feed list. The entry's title and the pieces of its
 * content go to a DetailAdapter. The options menu reuses the same position to open the entry's
 * link, so the feed list must not change between creating the screen and picking the menu item.
 */
package sice.mycandycountry.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import java.util.ArrayList;

import sice.mycandycountry.R;
import sice.mycandycountry.adapters.DetailAdapter;
import sice.mycandycountry.extended.TypefaceSpan;
import sice.mycandycountry.managers.Manager;
import sice.mycandycountry.managers.Utils;
import sice.mycandycountry.managers.parser.RSSItem;

public class DetailActivity extends ActionBarActivity {

    /**
     * Position of the shown entry in Manager's feed list, taken from the "index" extra; it stays 0
     * until onCreate runs.
     */
    private int index = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        index = this.getIntent().getExtras().getInt("index");

        ActionBar actionBar = getSupportActionBar();
        SpannableString s = new SpannableString(getResources().getString(R.string.mycandycountry));
        // The span runs from 0 to the string's length, so every character of the title is drawn in
        // the asset font.
        s.setSpan(new TypefaceSpan(this, "EmilysCandy-Regular.ttf"), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Update the action bar title with the TypefaceSpan instance
        actionBar.setTitle(s);

        final ListView list = (ListView)findViewById(R.id.detail_list);
        list.setDivider(null);
        list.setDividerHeight(0);
        ArrayList<Object> items = Utils.getAllPartsOfStrings(Manager.getInstance().getFeeds().get(index).getContent());
        // The title is put in at position 0 because DetailAdapter draws a String at position 0 as
        // the title row and any later String as body text.
        items.add(0, Manager.getInstance().getFeeds().get(index).getTitle());
        list.setAdapter(new DetailAdapter(getApplicationContext(), R.layout.detail_title_row, R.id.detail_title_row,
                items));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.goto_web:
                RSSItem feed = Manager.getInstance().getFeeds().get(index);
                // ACTION_VIEW hands the entry's link to whatever app handles it, outside this app.
                Intent myIntent = new Intent(Intent.ACTION_VIEW, feed.getLink());
                startActivity(myIntent);
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
