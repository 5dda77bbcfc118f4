/*
 * Applies one typeface, loaded from an asset font file when the span is built, to both the
 * measuring and the drawing paint, so the width used for layout matches the glyphs drawn.
 */
package sice.mycandycountry.extended;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Span that measures and draws its text in a typeface loaded from a font file in 'assets'.
 */
public class TypefaceSpan extends MetricAffectingSpan {

    private final Typeface typeface;

    public TypefaceSpan(Context context, String fontFile) {
        typeface = Typeface.createFromAsset(context.getAssets(), fontFile);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
