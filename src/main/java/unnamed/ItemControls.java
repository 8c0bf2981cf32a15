/*
 * Gives each item on the photo a white outline and a blue square handle in the bottom-end corner.
 * Subclasses insert their content at index 0, beneath both. Every touch-down calls
 * ControlsHiddenListener.onControlsHidden. A move then either resizes the item through its layout
 * params or moves it with setX/setY. An up with no movement calls performClick, and whoever
 * handles that click shows the controls again through setControlItemsHidden.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The base of the items on the photo: the content that a subclass adds, a border and one resize
 * handle. A touch on the item reports through its listener; dragging the item moves it, dragging
 * the handle resizes it, and a tap with no drag is a click.
 */
public class ItemControls extends FrameLayout {

    public interface ControlsHiddenListener {
        void onControlsHidden();
    }

    private static final int DEFAULT_SIZE = 200;
    private static final int HANDLE_SIZE = 40;
    /**
     * 80 pixels, twice the handle, so the 40-pixel handle still fits inside the smallest item.
     */
    private static final int MIN_SIZE = HANDLE_SIZE * 2;

    private final ControlsHiddenListener listener;
    private final View border;
    private final View handle;
    private float lastX, lastY;
    /**
     * resizing is fixed for the whole gesture at touch-down. dragged turns true on the first
     * nonzero move and stops the up from counting as a click.
     */
    private boolean resizing, dragged;

    public ItemControls(Context context, ControlsHiddenListener listener) {
        super(context);
        this.listener = listener;
        setLayoutParams(new ViewGroup.LayoutParams(DEFAULT_SIZE, DEFAULT_SIZE));

        GradientDrawable outline = new GradientDrawable();
        outline.setStroke(3, Color.WHITE);
        border = new View(context);
        border.setBackground(outline);
        addView(border, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        handle = new View(context);
        handle.setBackgroundColor(Color.rgb(0x29, 0x79, 0xFF));
        addView(handle, new LayoutParams(HANDLE_SIZE, HANDLE_SIZE, Gravity.BOTTOM | Gravity.END));
    }

    /**
     * Hiding uses GONE for both views. A hidden handle also turns off resizing, because the
     * touch-down hit test requires the handle to be visible.
     */
    public void setControlItemsHidden(boolean hidden) {
        int visibility = hidden ? View.GONE : View.VISIBLE;
        border.setVisibility(visibility);
        handle.setVisibility(visibility);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Whether the handle was hit is read before the listener hides the controls.
                resizing = handle.getVisibility() == View.VISIBLE
                        && event.getX() >= handle.getLeft() && event.getY() >= handle.getTop();
                dragged = false;
                // Raw screen coordinates are kept because the view itself moves during a drag.
                // Local coordinates would shift with it and skew the deltas.
                lastX = event.getRawX();
                lastY = event.getRawY();
                listener.onControlsHidden();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                lastX = event.getRawX();
                lastY = event.getRawY();
                // A move with no change leaves dragged false, so a finger that never moves still
                // ends in a click.
                if (dx == 0 && dy == 0) {
                    return true;
                }
                dragged = true;
                if (resizing) {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    // Each move adds its delta and clamps at MIN_SIZE. For example, width 200 with
                    // dx -150 gives max(80, 50) = 80.
                    params.width = Math.max(MIN_SIZE, params.width + (int) dx);
                    params.height = Math.max(MIN_SIZE, params.height + (int) dy);
                    setLayoutParams(params);
                } else {
                    setX(getX() + dx);
                    setY(getY() + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    performClick();
                }
                return true;
        }
        // Other actions, such as cancel, get the default FrameLayout handling.
        return super.onTouchEvent(event);
    }
}
