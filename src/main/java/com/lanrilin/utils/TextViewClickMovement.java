/*
 * Feeds every touch on the text view to a GestureDetector and consumes it, so LinkMovementMethod's
 * own link handling does not run. onTouchEvent first records the widget and text, which the tap
 * and long-press callbacks then read. A single tap over a ClickableSpan reports that span's text
 * as WEB_URL, and a long press reports the whole text.
 */
package com.lanrilin.utils;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A movement method that hands a tapped link's text to its listener instead of opening the link,
 * and reports a long press on the text.
 */
public class TextViewClickMovement extends LinkMovementMethod {

    public enum LinkType {
        WEB_URL, NONE
    }

    public interface OnTextViewClickMovementListener {
        void onLinkClicked(String linkText, LinkType linkType);

        void onLongClick(String text);
    }

    private final OnTextViewClickMovementListener listener;
    private final GestureDetector gestureDetector;
    /**
     * Set on each touch before the detector runs; linksAt and the callbacks depend on that order.
     */
    private TextView widget;
    private Spannable buffer;

    public TextViewClickMovement(OnTextViewClickMovementListener listener, Context context) {
        this.listener = listener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                ClickableSpan[] links = linksAt(event);
                if (links.length > 0) {
                    // Only the first span at the tap is reported; its text is cut from the buffer
                    // between the span's start and end.
                    String linkText = buffer.subSequence(buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0])).toString();
                    TextViewClickMovement.this.listener.onLinkClicked(linkText, LinkType.WEB_URL);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent event) {
                TextViewClickMovement.this.listener.onLongClick(buffer.toString());
            }
        });
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        this.widget = widget;
        this.buffer = buffer;
        gestureDetector.onTouchEvent(event);
        // Returns true even when no link was hit, so the touch is always consumed.
        return true;
    }

    private ClickableSpan[] linksAt(MotionEvent event) {
        // Turns view coordinates into layout coordinates by removing padding and adding scroll.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        // Finds the line under y, then the character offset nearest x on it; getSpans then returns
        // the spans that cover that offset.
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        return buffer.getSpans(offset, offset, ClickableSpan.class);
    }
}
