/*
 * Turns a mixed list of objects into detail rows. A String at position 0 becomes the title row,
 * any other String a text row, and a URL an image row. Rows are recycled by checking which holder
 * class is stored as the view tag and inflating a fresh layout when it does not match. Each holder
 * caches its child view after the first lookup.
 */
package sice.mycandycountry.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.net.URL;
import java.util.List;

import sice.mycandycountry.R;

public class DetailAdapter extends ArrayAdapter<Object> {

    /**
     * The adapter's own reference to the caller's list, read by getCount and getItem in place of
     * the superclass storage.
     */
    private List<Object> items;
    private Context context;

    public DetailAdapter(Context context, int resource, int textViewResourceId,
                      List<Object> objects) {
        super(context, resource, textViewResourceId, objects);

        this.items = objects;
        this.context = context;
    }

    /**
     * Replaces the list that getCount and getItem read.
     */
    public void setData(List<Object> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row, the title and images included, counts as selectable.
        return true;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextWrapper textWrapper;
        TitleWrapper titleWrapper;
        ImageWrapper imageWrapper;
        View view = null;
        View row = convertView;
        // Only position 0 can be the title, and only when it holds exactly a String;
        // DetailActivity puts the entry title there.
        if (position == 0 && getItem(position).getClass().equals(String.class)) {
            final String title = (String) getItem(position);
            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent, so the row's root layout params from the XML are not
                // applied.
                row = inflater.inflate(R.layout.detail_title_row, null);
                titleWrapper = new TitleWrapper(row);
                row.setTag(titleWrapper);
            } else {
                // The adapter keeps the default single view type, so a recycled row can be any of
                // the three layouts; the class of its tag tells which one it is.
                if (row.getTag().getClass() == TitleWrapper.class) {
                    titleWrapper = (TitleWrapper) row.getTag();
                } else {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    row = inflater.inflate(R.layout.detail_title_row, null);
                    titleWrapper = new TitleWrapper(row);
                    row.setTag(titleWrapper);
                }
            }
            titleWrapper.getTitle().setText(title);
            view = row;
        } else if (getItem(position).getClass().equals(String.class)) {
            final String text = (String) getItem(position);
            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.detail_text_row, null);
                textWrapper = new TextWrapper(row);
                row.setTag(textWrapper);
            } else {
                if (row.getTag().getClass() == TextWrapper.class) {
                    textWrapper = (TextWrapper) row.getTag();
                } else {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    row = inflater.inflate(R.layout.detail_text_row, null);
                    textWrapper = new TextWrapper(row);
                    row.setTag(textWrapper);
                }
            }
            textWrapper.getText().setText(text);
            view = row;
        } else if (getItem(position).getClass().equals(URL.class)) {
            final URL url = (URL) getItem(position);
            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.detail_image_row, null);
                imageWrapper = new ImageWrapper(row);
                row.setTag(imageWrapper);
            } else {
                if (row.getTag().getClass() == ImageWrapper.class) {
                    imageWrapper = (ImageWrapper) row.getTag();
                } else {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    row = inflater.inflate(R.layout.detail_image_row, null);
                    imageWrapper = new ImageWrapper(row);
                    row.setTag(imageWrapper);
                }
            }
            // The URL is converted through its string form into an Android Uri for setImageURI.
            imageWrapper.getImage().setImageURI(Uri.parse(url.toString()));
            view = row;
        }

        return view;
    }

    /**
     * Holder stored as the tag of an image row; its class is what getView checks before reusing
     * the row.
     */
    private class ImageWrapper {

        View base;
        ImageView image = null;

        ImageWrapper(View base) {
            this.base = base;
        }

        /**
         * Looks up detail_image once and keeps it, so later binds of a recycled row skip
         * findViewById.
         */
        ImageView getImage() {
            if (image == null) {
                image = (ImageView) base.findViewById(R.id.detail_image);
            }
            return image;
        }
    }

    /**
     * Holder for body text rows, cached the same way as the image holder.
     */
    private class TextWrapper {

        View base;
        TextView text = null;

        TextWrapper(View base) {
            this.base = base;
        }

        TextView getText() {
            if (text == null) {
                text = (TextView) base.findViewById(R.id.detail_text);
            }
            return text;
        }
    }

    private class TitleWrapper {

        View base;
        TextView title = null;

        TitleWrapper(View base) {
            this.base = base;
        }

        TextView getTitle() {
            if (title == null) {
                // The title TextView uses the id detail_title_row, the same id DetailActivity
                // passes to the constructor as the text view resource.
                title = (TextView) base.findViewById(R.id.detail_title_row);
            }
            return title;
        }
    }

}
