/*
 * Robolectric tests of the items placed on the photo. They cover adding text through the text
 * dialog's font, colour and alignment controls, refusing empty text, and adding stickers while the
 * border and handle pass between them. They also cover the move, resize and tap gestures of
 * ItemControls. Each test opens the editor with a blank 200x200 photo and finds new items as
 * children of photosortr123.
 */
package dorvator.photo.editor.BoyPhotoEditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import dorvator.photo.editor.BoyPhotoEditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ItemControls;
import unnamed.StickerView;
import unnamed.TextItemView;

@RunWith(RobolectricTestRunner.class)
public class ItemsTest {

    private static Dialog press(Frame_Activity activity, int button) {
        activity.findViewById(button).performClick();
        // Returns the newest dialog, which the click has just opened.
        return ShadowDialog.getLatestDialog();
    }

    private static boolean controlsShowing(ItemControls item) {
        // Item content is inserted at index 0, so the last child is the handle. Its visibility
        // tells whether the controls are showing.
        return item.getChildAt(item.getChildCount() - 1).getVisibility() == View.VISIBLE;
    }

    private static void touch(View view, int action, float x, float y) {
        // The down and event times are 0. These events carry raw coordinates equal to x and y, so
        // the deltas expected below follow from x and y alone.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void textGoesOnThePhotoInTheChosenFontAndColour() {
        Frame_Activity activity = EditorTest.openWithPhoto();
        Dialog dialog = press(activity, R.id.btext);
        dialog.findViewById(R.id.iv_fontstyle).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.lyfontlist).getVisibility());
        ((GridView) dialog.findViewById(R.id.gvfontlist)).performItemClick(null, 3, 3);
        dialog.findViewById(R.id.iv_color).performClick();
        // Opening the colour list is expected to hide the font list.
        assertEquals(View.GONE, dialog.findViewById(R.id.lyfontlist).getVisibility());
        ((GridView) dialog.findViewById(R.id.gvcolorlist)).performItemClick(null, 6, 6);
        EditText input = dialog.findViewById(R.id.edittext);
        input.setText("Hello there");
        dialog.findViewById(R.id.iv_done).performClick();

        ViewGroup items = activity.findViewById(R.id.photosortr123);
        // The TextView is child 0 of the item, below the border and handle.
        TextView text = (TextView) ((TextItemView) items.getChildAt(0)).getChildAt(0);
        assertEquals("Hello there", text.getText().toString());
        assertEquals(input.getTypeface(), text.getTypeface());
        assertNotEquals(Typeface.DEFAULT, text.getTypeface());
        assertEquals(Color.GREEN, text.getCurrentTextColor());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emptyTextIsRefused() {
        Frame_Activity activity = EditorTest.openWithPhoto();
        Dialog dialog = press(activity, R.id.btext);
        // Pressing Done with nothing typed should give a toast, add no item and leave the dialog
        // open.
        dialog.findViewById(R.id.iv_done).performClick();
        assertEquals("Enter Text..", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.photosortr123)).getChildCount());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void alignmentCyclesRightLeftCentreAndReachesTheText() {
        Frame_Activity activity = EditorTest.openWithPhoto();
        Dialog dialog = press(activity, R.id.btext);
        EditText input = dialog.findViewById(R.id.edittext);
        // Each press moves to the next alignment and icon: right, left, centre, then right again,
        // so the four presses end on right.
        int[][] cycle = {{Gravity.RIGHT, R.drawable.alignright}, {Gravity.LEFT, R.drawable.alignleft},
                {Gravity.CENTER_HORIZONTAL, R.drawable.aligncenter}, {Gravity.RIGHT, R.drawable.alignright}};
        for (int[] step : cycle) {
            dialog.findViewById(R.id.iv_gravity).performClick();
            assertEquals(step[0], input.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
            assertTrue(EditorTest.shows(dialog.findViewById(R.id.iv_gravity), step[1]));
        }
        input.setText("Right");
        // The alignment left in the dialog, right, is expected on the added text.
        dialog.findViewById(R.id.iv_done).performClick();
        TextItemView item = (TextItemView) ((ViewGroup) activity.findViewById(R.id.photosortr123)).getChildAt(0);
        assertEquals(Gravity.RIGHT, ((TextView) item.getChildAt(0)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void stickersTakeTheControlsInTurn() {
        Frame_Activity activity = EditorTest.openWithPhoto();
        Dialog dialog = press(activity, R.id.bsticker);
        GridView grid = dialog.findViewById(R.id.gridStickerList);
        // The first sticker set holds 18 stickers; button c2 switches to a set of 57.
        assertEquals(18, grid.getAdapter().getCount());
        dialog.findViewById(R.id.c2).performClick();
        assertEquals(57, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        assertFalse(dialog.isShowing());

        // A second sticker then takes the controls, and the first loses them.
        dialog = press(activity, R.id.bsticker);
        ((GridView) dialog.findViewById(R.id.gridStickerList)).performItemClick(null, 1, 1);
        ViewGroup items = activity.findViewById(R.id.photosortr123);
        StickerView first = (StickerView) items.getChildAt(0);
        StickerView second = (StickerView) items.getChildAt(1);
        assertFalse(controlsShowing(first));
        assertTrue(controlsShowing(second));

        // A click on the item container hides the controls of the selected item.
        items.performClick();
        assertFalse(controlsShowing(second));

        dialog = press(activity, R.id.bsticker);
        // back_dialog is expected to close the sticker dialog.
        dialog.findViewById(R.id.back_dialog).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void itemsMoveResizeAndShowControlsOnTap() {
        Frame_Activity activity = EditorTest.openWithPhoto();
        ((GridView) press(activity, R.id.bsticker).findViewById(R.id.gridStickerList)).performItemClick(null, 0, 0);
        StickerView item = (StickerView) ((ViewGroup) activity.findViewById(R.id.photosortr123)).getChildAt(0);
        // Runs the pending layout so getWidth returns the laid-out size.
        shadowOf(Looper.getMainLooper()).idle();
        int width = item.getWidth();

        // A touch-down 5 pixels inside the bottom-end corner lands on the 40-pixel handle, so the
        // gesture resizes. The down itself hides the controls.
        touch(item, MotionEvent.ACTION_DOWN, width - 5, width - 5);
        assertFalse(controlsShowing(item));
        // Moving by (50, 30) grows the width by 50 and the height by 30. Width serves for both
        // coordinates because the sticker starts square.
        touch(item, MotionEvent.ACTION_MOVE, width + 45, width + 25);
        touch(item, MotionEvent.ACTION_UP, width + 45, width + 25);
        assertEquals(width + 50, item.getLayoutParams().width);
        assertEquals(width + 30, item.getLayoutParams().height);
        // A drag ends without a click, so the controls stay hidden.
        assertFalse(controlsShowing(item));

        // A tap at (20, 20) is away from the handle and has no move, so the up performs a click
        // that shows the controls again.
        touch(item, MotionEvent.ACTION_DOWN, 20, 20);
        touch(item, MotionEvent.ACTION_UP, 20, 20);
        assertTrue(controlsShowing(item));

        touch(item, MotionEvent.ACTION_DOWN, 20, 20);
        // A move of (30, 40) from the item's start at 0 sets x to 30 and y to 40.
        touch(item, MotionEvent.ACTION_MOVE, 50, 60);
        touch(item, MotionEvent.ACTION_UP, 50, 60);
        assertEquals(30f, item.getX(), 0.1f);
        assertEquals(40f, item.getY(), 0.1f);
    }
}
