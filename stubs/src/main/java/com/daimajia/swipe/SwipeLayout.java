/*
 * Small stand-in for the SwipeLayout of the daimajia swipe library (not served by any registry
 * here), written from this app's callers. The last child is the surface row, the first child the
 * options layer behind it; a horizontal finger drag slides the surface left to reveal the options
 * (open) or back (close).
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    private final int touchSlop;
    private float downX, downY, startTranslation;
    private boolean dragging, opened;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void open() {
        opened = true;
        moveSurface(-getOpenOffset(), false);
    }

    public void close() {
        opened = false;
        moveSurface(0, false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The options width is known only now; open() may have come before the first layout.
        if (!dragging)
            moveSurface(opened ? -getOpenOffset() : 0, false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return handleDrag(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean wasDragging = dragging;
        handleDrag(event);
        // A tap that was no drag goes to the nearest clickable view around this one (the list row).
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !wasDragging) {
            View view = this;
            while (view != null && !view.isClickable())
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            if (view != null)
                view.performClick();
        }
        return true;
    }

    /**
     * Returns true while a horizontal drag is under way.
     */
    private boolean handleDrag(MotionEvent event) {
        View surface = getSurface();
        if (surface == null)
            return false;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                startTranslation = surface.getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    dragging = true;
                    if (getParent() != null)
                        getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging)
                    moveSurface(Math.max(-getOpenOffset(), Math.min(0, startTranslation + dx)), false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    opened = surface.getTranslationX() < -getOpenOffset() / 2f;
                    moveSurface(opened ? -getOpenOffset() : 0, true);
                    return true;
                }
                break;
        }
        return dragging;
    }

    private View getSurface() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private View getOptions() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private int getOpenOffset() {
        View options = getOptions();
        return options == null ? 0 : options.getWidth();
    }

    /**
     * Places the surface; the options layer is visible only while the surface is moved away.
     */
    private void moveSurface(float translationX, boolean animate) {
        View surface = getSurface();
        View options = getOptions();
        if (surface == null)
            return;
        if (options != null && translationX != 0)
            options.setVisibility(VISIBLE);

        surface.animate().cancel();
        if (animate) {
            surface.animate().translationX(translationX).setDuration(200).withEndAction(() -> {
                if (options != null && translationX == 0)
                    options.setVisibility(INVISIBLE);
            });
        } else {
            surface.setTranslationX(translationX);
            if (options != null && translationX == 0)
                options.setVisibility(INVISIBLE);
        }
    }
}
