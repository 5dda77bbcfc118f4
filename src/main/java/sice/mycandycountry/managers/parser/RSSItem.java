/*
 * Holds one entry's text as RSSParser fills it; every field defaults to empty except encoded,
 * whose null means the entry had none.
 */
package sice.mycandycountry.managers.parser;

import android.net.Uri;

/**
 * One entry of the feed. Its content is content:encoded when the entry has it, else description.
 */
public class RSSItem {

    String title = "";
    String link = "";
    String encoded;
    String description = "";

    public String getTitle() {
        return title;
    }

    public Uri getLink() {
        return Uri.parse(link);
    }

    public String getContent() {
        return encoded != null ? encoded : description;
    }
}
