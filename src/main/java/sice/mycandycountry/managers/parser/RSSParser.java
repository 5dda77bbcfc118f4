/*
 * Walks the start tags once, opening a new RSSItem at each item tag and filling the latest one
 * from the title, link, encoded and description tags that follow.
 */
package sice.mycandycountry.managers.parser;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an RSS 2.0 document into one RSSItem per item element. Android's parser processes
 * namespaces, so content:encoded arrives as "encoded".
 */
public class RSSParser {

    public static List<RSSItem> parse(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        // A null encoding lets the parser work it out from the document.
        parser.setInput(in, null);
        List<RSSItem> items = new ArrayList<RSSItem>();
        RSSItem item = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("item")) {
                item = new RSSItem();
                items.add(item);
            } else if (item == null) {
                // Tags before the first item, such as the channel's own title and link, are
                // skipped.
                continue;
            } else if (name.equals("title")) {
                // nextText returns the element's text and leaves the parser on its end tag, which
                // the loop's next call steps past.
                item.title = parser.nextText();
            } else if (name.equals("link")) {
                item.link = parser.nextText();
            } else if (name.equals("encoded")) {
                item.encoded = parser.nextText();
            } else if (name.equals("description")) {
                item.description = parser.nextText();
            }
        }
        return items;
    }
}
