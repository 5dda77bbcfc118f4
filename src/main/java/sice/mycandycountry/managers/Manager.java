/*
 * Keeps one shared Manager that fetches the feed over HTTP on a new thread, parses it with
 * RSSParser and posts the result to the main looper. Callers store the parsed list with saveFeed
 * and read it with getFeeds. The Listener decides whether a finished result is delivered at once
 * or held until setResponse.
 */
package sice.mycandycountry.managers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import sice.mycandycountry.managers.parser.RSSItem;
import sice.mycandycountry.managers.parser.RSSParser;

/**
 * Downloads the feed and keeps the entries that were saved from it.
 */
public class Manager {

    /** The feed address. By default it is the stub feed server of stubs/ on this machine. */
    public static String feedUrl = "http://localhost:8000/feed.xml";

    private static Manager instance;

    /**
     * Starts empty, so getFeeds returns an empty list before any saveFeed.
     */
    private List<RSSItem> feeds = new ArrayList<RSSItem>();

    public static synchronized Manager getInstance() {
        if (instance == null) {
            instance = new Manager();
        }
        return instance;
    }

    /**
     * Fetches and parses the feed on a background thread, then hands the listener a Message on the
     * main thread whose obj is the List of RSSItem, or null when anything failed.
     */
    public void downloadFeed(final Listener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Message msg = Message.obtain();
                try {
                    InputStream in = new URL(feedUrl).openStream();
                    try {
                        msg.obj = RSSParser.parse(in);
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    // Any failure, from a bad address or network error to malformed XML, leaves
                    // obj null, which is how a listener tells failure from an empty feed.
                    msg.obj = null;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked when the result arrives on the main thread, not when the
                        // download began.
                        if (listener.respond) {
                            listener.onRequestFinish(msg);
                        } else {
                            listener.missed = msg;
                        }
                    }
                });
            }
        }).start();
    }

    public void saveFeed(List<RSSItem> feeds) {
        this.feeds = feeds;
    }

    public List<RSSItem> getFeeds() {
        return feeds;
    }

    /**
     * Receives the result of downloadFeed. After setNotResponse a result is kept until setResponse.
     */
    public static class Listener {

        private volatile boolean respond = true;
        /**
         * Holds one result at most; a later one arriving while not responding replaces it.
         */
        private Message missed;

        public void onRequestFinish(Message msg) {
        }

        public void setNotResponse() {
            respond = false;
        }

        public void setResponse() {
            respond = true;
            if (missed != null) {
                Message msg = missed;
                // Cleared before the callback runs, so a callback that calls setResponse again
                // does not get the same result twice.
                missed = null;
                onRequestFinish(msg);
            }
        }
    }
}
