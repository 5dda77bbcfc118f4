/*
 * Start-up screen that downloads the feed before anything else is shown. A Manager.Listener gets
 * the result. On failure it shows a retry dialog that starts the same download again with the same
 * listener. On success it stores the feed list in Manager, opens MainListActivity and closes
 * itself. onStart and onStop call setResponse and setNotResponse on that listener, pairing them
 * with this screen's visible lifetime.
 */
package sice.mycandycountry.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.List;

import sice.mycandycountry.R;
import sice.mycandycountry.managers.Manager;

public class MyCandyCountryActivity extends Activity {

    private Manager manager;
    private Manager.Listener listener;


    public MyCandyCountryActivity() {
        super();
        // The singleton is fetched in the constructor, so it is in place before onCreate starts
        // the download.
        manager = Manager.getInstance();
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Initialize the SDK before executing any other operations
        Fresco.initialize(getApplication());
        super.onCreate(savedInstanceState);

        listener = new Manager.Listener() {
            @Override
            public void onRequestFinish(Message msg) {
                super.onRequestFinish(msg);
                // A null message object is treated as a failed download; any other object is taken
                // to be the feed list.
                if(msg.obj == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyCandyCountryActivity.this);
                    builder.setTitle(R.string.warning);
                    builder.setMessage(R.string.download_error);
                    builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            manager.downloadFeed(listener);
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else {
                    manager.saveFeed((List) msg.obj);
                    Intent intent = new Intent(getApplicationContext(), MainListActivity.class);
                    MyCandyCountryActivity.this.startActivity(intent);
                    // finish takes this screen off the back stack, so Back from the main list does
                    // not return to it.
                    finish();
                }
            }
        };
        // The download starts before the layout is set; its result is handled only through the
        // listener built above.
        manager.downloadFeed(listener);

        //Load main view
        setContentView(R.layout.activity_my_candy_country);

    }

    @Override
    public void onStart() {
        super.onStart();
        listener.setResponse();
    }

    @Override
    public void onStop() {
        super.onStop();
        listener.setNotResponse();
    }
}
