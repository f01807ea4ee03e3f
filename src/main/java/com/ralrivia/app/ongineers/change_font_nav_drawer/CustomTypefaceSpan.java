/*
 * Applies a fixed Typeface to spanned text for both drawing and measuring. When the paint's
 * earlier typeface had bold or italic that the new typeface lacks, applyStyle imitates that style
 * with fake bold or a skew.
 */
package com.ralrivia.app.ongineers.change_font_nav_drawer;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

@SuppressLint({"ParcelCreator"})
public class CustomTypefaceSpan extends TypefaceSpan {
    private final Typeface typeface;

    public CustomTypefaceSpan(Typeface type) {
        super("");
        typeface = type;
    }

    public CustomTypefaceSpan(String family , Typeface type) {
        super(family);
        typeface = type;
    }

    private static void applyStyle(Paint paint, Typeface typeface) {
        Typeface oldTypeface = paint.getTypeface();
        // Keeps only the style bits the new typeface lacks. For example, an old BOLD_ITALIC (3)
        // with a new NORMAL (0) gives 3 & ~0 = 3, so both are faked; a new BOLD (1) gives 3 & ~1 =
        // 2, so only the italic skew is added.
        int fakeStyle = (oldTypeface == null ? 0 : oldTypeface.getStyle()) & ~typeface.getStyle();
        if ((fakeStyle & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fakeStyle & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Measuring and drawing share applyStyle, so measured widths match the faked glyphs that
        // are drawn.
        applyStyle(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyStyle(paint, typeface);
    }
}
