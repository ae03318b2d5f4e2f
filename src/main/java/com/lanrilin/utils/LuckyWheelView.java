/*
 * setData decodes one bitmap per item into a list kept in step with the items, and onDraw paints a
 * pie slice and its icon for each pair. startLuckyWheelWithTargetIndex resets the view's rotation
 * and animates it to an angle derived from the slice count, the rounds and the target, then
 * reports that index to the selected listener. The click listener only forwards taps; a spin
 * starts only from that method.
 */
package com.lanrilin.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.lanrilin.rubikstudio.library.model.LuckyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The lucky wheel: a slice of its colour with its icon for each LuckyItem, the first slice at the
 * top. Slices are counted from 1, as LuckySpinner_Activity reads them; a spin turns the wheel its
 * rounds and stops with the target slice under the pointer at the top.
 */
public class LuckyWheelView extends View {

    public interface LuckyItemClickListener {
        void LuckyItemClickListenerClick(View view);
    }

    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    /**
     * Every spin takes four seconds, slowing toward the end.
     */
    private static final long SPIN_MILLIS = 4000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private List<LuckyItem> items = new ArrayList<>();
    /**
     * Filled by setData in item order, so icons.get(i) belongs to items.get(i); an entry is null
     * when the resource can't be decoded as a bitmap.
     */
    private final List<Bitmap> icons = new ArrayList<>();
    /**
     * Full turns added to each spin.
     */
    private int rounds = 1;
    private LuckyRoundItemSelectedListener roundItemSelectedListener;

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<LuckyItem> data) {
        items = data;
        icons.clear();
        for (LuckyItem item : data) {
            icons.add(BitmapFactory.decodeResource(getResources(), item.icon));
        }
        invalidate();
    }

    public void setRound(int rounds) {
        this.rounds = rounds;
    }

    public void setLuckySpinClickListener(final LuckyItemClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.LuckyItemClickListenerClick(view);
            }
        });
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        roundItemSelectedListener = listener;
    }

    public void startLuckyWheelWithTargetIndex(final int index) {
        float sweep = 360f / items.size();
        // Without this reset the animation would run from the last spin's end angle, turning the
        // wheel far less than the set rounds.
        setRotation(0);
        // The middle of slice index lies (index - 1) * sweep + sweep / 2 degrees clockwise of the
        // top, so rotating by rounds full turns minus that brings it under the pointer: with 8
        // slices, sweep 45, index 3 and one round, the target is 360 - 112.5 = 247.5 degrees.
        animate().rotation(360f * rounds - ((index - 1) * sweep + sweep / 2))
                .setDuration(SPIN_MILLIS)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (roundItemSelectedListener != null) {
                            roundItemSelectedListener.LuckyRoundItemSelected(index);
                        }
                    }
                })
                .start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing to draw until setData gives items.
        if (items.isEmpty()) {
            return;
        }
        // The wheel is the largest circle centred in the view.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360f / items.size();
        for (int i = 0; i < items.size(); i++) {
            // -90 degrees is the top on the canvas, so slice 0 starts there and the rest follow
            // clockwise.
            float start = -90 + i * sweep;
            paint.setColor(items.get(i).color);
            canvas.drawArc(bounds, start, sweep, true, paint);
            Bitmap icon = icons.get(i);
            if (icon != null) {
                double middle = Math.toRadians(start + sweep / 2);
                // Icons sit at 65% of the radius along the slice's middle line, centred on that
                // point.
                float x = cx + (float) Math.cos(middle) * radius * 0.65f;
                float y = cy + (float) Math.sin(middle) * radius * 0.65f;
                canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight() / 2f, null);
            }
        }
    }
}
