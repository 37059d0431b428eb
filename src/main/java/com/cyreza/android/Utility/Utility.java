/*
 * Holds shared UI helpers: restyling the toolbar title font, rounding doubles, and collapsible
 * text with a tappable link. makeTextViewResizable hands off to resize, which waits for the next
 * layout pass to read the line positions. It then rebuilds the text with a clickable span, and a
 * tap on that span calls resize again in the opposite mode.
 */
package com.cyreza.android.Utility;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.cyreza.android.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Utility {

    /**
     * This label is appended after the full text in expanded mode.
     */
    private static final String SEE_LESS = "See Less";

    public static void applyFontForToolbarTitle(Activity activity) {
        // The whole window tree is searched, and the first Toolbar found depth-first is used.
        Toolbar toolbar = findToolbar(activity.getWindow().getDecorView());
        if (toolbar == null || toolbar.getTitle() == null) {
            return;
        }
        Typeface typeface = ResourcesCompat.getFont(activity, R.font.lato_bold);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // The title view is found by matching its text against the toolbar title. Any other
            // child TextView holding identical text gets the font as well.
            if (child instanceof TextView && TextUtils.equals(((TextView) child).getText(), toolbar.getTitle())) {
                ((TextView) child).setTypeface(typeface);
            }
        }
    }

    /**
     * Walks the tree depth-first in preorder and returns null when the tree holds no Toolbar.
     */
    private static Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar toolbar = findToolbar(group.getChildAt(i));
                if (toolbar != null) {
                    return toolbar;
                }
            }
        }
        return null;
    }

    public static double round(double value, int places) {
        // Going through Double.toString uses the shortest decimal form of the value. So
        // round(2.675, 2) gives 2.68, whereas the exact binary value 2.67499… would round to 2.67.
        return new BigDecimal(Double.toString(value)).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    public static void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {
        // The TextView's current text becomes the full text for every later toggle. viewMore true
        // starts in collapsed mode.
        resize(tv, tv.getText(), maxLine, expandText, viewMore);
    }

    // Shows the first maxLine lines followed by expandText; a tap on it shows the whole text with "See Less", and back.
    private static void resize(final TextView tv, final CharSequence fullText, final int maxLine, final String expandText, final boolean viewMore) {
        // The full text is set first so that the layout counts lines over the whole text.
        tv.setText(fullText);
        tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so that it does not run again on later layouts,
                // including the one triggered by its own setText.
                tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // If no layout exists yet, the text stays as it was set.
                if (tv.getLayout() == null) {
                    return;
                }
                SpannableStringBuilder text;
                if (viewMore) {
                    // Text that already fits within maxLine lines gets no link.
                    if (tv.getLineCount() <= maxLine) {
                        return;
                    }
                    // Cuts the text at the end of line maxLine, leaving room for the link text and
                    // "... " (4 characters). Example: if the third line ends at offset 120 and
                    // expandText is 8 characters, end is 108, giving 108 characters plus "... "
                    // and the link. Math.max keeps a short line from producing a negative end.
                    int end = tv.getLayout().getLineEnd(maxLine - 1) - expandText.length() - 4;
                    text = new SpannableStringBuilder(fullText.subSequence(0, Math.max(end, 0))).append("... ");
                } else {
                    text = new SpannableStringBuilder(fullText).append(" ");
                }
                int start = text.length();
                text.append(viewMore ? expandText : SEE_LESS);
                // The click rebuilds the text from fullText, so repeated toggles never lose any of
                // the text.
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        resize(tv, fullText, maxLine, expandText, !viewMore);
                    }
                }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(text, TextView.BufferType.SPANNABLE);
                // Without LinkMovementMethod the ClickableSpan would not receive taps.
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
    }
}
