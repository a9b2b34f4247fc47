/*
 * Appends each piece to one SpannableStringBuilder and marks just that range with a size, a colour
 * and, when a listener is given, a click span; applyTo puts the result on a TextView and turns on
 * link clicks.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Builds a text of coloured pieces in sp sizes; a piece with a listener is a link.
 */
public class SpanTextBuilder {
    private final SpannableStringBuilder text = new SpannableStringBuilder();

    public SpanTextBuilder add(String piece, int sizeSp, int color) {
        return add(piece, sizeSp, color, null);
    }

    public SpanTextBuilder add(String piece, int sizeSp, final int color, final View.OnClickListener listener) {
        int start = text.length();
        text.append(piece);
        int end = text.length();
        // The true flag applies sizeSp as density-independent pixels; exclusive bounds keep later
        // pieces from taking this piece's spans.
        text.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (listener != null) {
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public void applyTo(TextView view) {
        view.setText(text);
        // Without LinkMovementMethod the ClickableSpan never receives touches.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
