/*
 * Splits an HTML fragment into text and picture parts, using one case-insensitive pattern for img
 * tags with a quoted src.
 */
package sice.mycandycountry.managers;

import android.text.Html;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    private static final Pattern IMG = Pattern.compile("<img\\b[^>]*?\\bsrc\\s*=\\s*[\"']([^\"']*)[\"'][^>]*>",
            Pattern.CASE_INSENSITIVE);

    /**
     * Splits HTML content into its parts in document order: each run of text between pictures as a
     * String without tags and with entities decoded, blank runs skipped, and each picture as a URL.
     */
    public static ArrayList<Object> getAllPartsOfStrings(String content) {
        ArrayList<Object> parts = new ArrayList<Object>();
        Matcher img = IMG.matcher(content);
        int start = 0;
        while (true) {
            boolean found = img.find();
            String text = Html.fromHtml(content.substring(start, found ? img.start() : content.length()))
                    .toString().trim();
            if (!text.isEmpty()) {
                parts.add(text);
            }
            if (!found) {
                return parts;
            }
            try {
                // The src goes through fromHtml too, so entities such as &amp; in the address are
                // decoded.
                parts.add(new URL(Html.fromHtml(img.group(1)).toString()));
            } catch (MalformedURLException e) {
                // A picture without a usable address is left out.
            }
            start = img.end();
        }
    }
}
