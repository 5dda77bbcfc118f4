/*
 * Text view that draws in the EmilysCandy font from the app assets. Each of the three
 * constructors, for creation from code, from XML and from XML with a style, loads the font file
 * after the superclass setup and applies it. Every instance therefore gets the font, whichever way
 * it was created.
 */
package sice.mycandycountry.extended;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmilyTextView extends TextView {

    public EmilyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //custom font loaded from 'assets'
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "EmilysCandy-Regular.ttf");
        setTypeface(tf);
    }

    public EmilyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //custom font loaded from 'assets'
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "EmilysCandy-Regular.ttf");
        setTypeface(tf);
    }

    public EmilyTextView(Context context) {
        super(context);

        //custom font loaded from 'assets'
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "EmilysCandy-Regular.ttf");
        setTypeface(tf);
    }
}
