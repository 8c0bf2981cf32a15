/*
 * Robolectric tests of the editor screen: opening with or without a photo, the ad banner through
 * the lifecycle, picking from the frame dialog, the "Choose Image First" guard and the colour
 * palette's order. open stores the photo in SharedImageState before building Frame_Activity, which
 * reads it during creation. The other test classes reuse open, openWithPhoto and shows.
 */
package dorvator.photo.editor.BoyPhotoEditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dorvator.photo.editor.BoyPhotoEditor.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.SharedImageState;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    static Frame_Activity open(Bitmap photo) {
        SharedImageState.sourceBitmap = photo;
        // setup() takes the activity through create, start and resume, so its views are ready to
        // be clicked.
        return Robolectric.buildActivity(Frame_Activity.class).setup().get();
    }

    static Frame_Activity openWithPhoto() {
        return open(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
    }

    static boolean shows(ImageView view, int drawableId) {
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Compares pixels rather than drawable objects. It only works while the view holds a
        // BitmapDrawable; any other drawable fails the cast.
        return shown.sameAs(BitmapFactory.decodeResource(view.getResources(), drawableId));
    }

    @Test
    public void opensOnTheChosenFrameWithTheBanner() {
        // SharedImageState is static, so it is cleared here to keep a photo left by another test
        // from leaking in.
        SharedImageState.sourceBitmap = null;
        Frame_Activity activity = Robolectric.buildActivity(Frame_Activity.class,
                new Intent().putExtra("data", 3)).setup().get();
        assertTrue(shows(activity.findViewById(R.id.image), R.drawable.photo4));
        TextView banner = activity.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Ad", banner.getText().toString());
    }

    @Test
    public void dropsTheBannerWithNoNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the banner is expected to be hidden.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Frame_Activity activity = open(null);
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        // Without a "data" extra the expected frame is photo2.
        assertTrue(shows(activity.findViewById(R.id.image), R.drawable.photo2));
    }

    @Test
    public void bannerFollowsTheActivity() {
        SharedImageState.sourceBitmap = null;
        ActivityController<Frame_Activity> controller = Robolectric.buildActivity(Frame_Activity.class).setup();
        TextView banner = controller.get().findViewById(R.id.adView);
        // Pause, resume and destroy each leave a different banner text, and destroy leaves it
        // empty.
        controller.pause();
        assertEquals("Ad paused", banner.getText().toString());
        controller.resume();
        assertEquals("Ad", banner.getText().toString());
        controller.pause().stop().destroy();
        assertEquals("", banner.getText().toString());
    }

    @Test
    public void picksAFrameFromTheDialog() {
        Frame_Activity activity = openWithPhoto();
        activity.findViewById(R.id.preaview).performClick();
        // Runs queued main-thread work so the dialog opened by the click exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView frames = dialog.findViewById(R.id.recycleview);
        assertEquals(12, frames.getAdapter().getCount());
        assertEquals(2, frames.getNumColumns());
        frames.getAdapter().getView(4, null, frames).performClick();
        assertTrue(shows(activity.findViewById(R.id.image), R.drawable.photo5));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void photoActionsOnlyToastWithoutAPhoto() {
        Frame_Activity activity = open(null);
        // Every photo-dependent button is tried in turn. A toast for each, then no dialog and no
        // started activity, shows that none of them acted.
        for (int button : new int[]{R.id.preaview, R.id.btext, R.id.bsticker, R.id.bsave, R.id.bshare, R.id.ic_whatsapp}) {
            // Reset before each click so the toast that is read belongs to this button.
            ShadowToast.reset();
            activity.findViewById(button).performClick();
            assertEquals("Choose Image First", ShadowToast.getTextOfLatestToast());
        }
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void paletteRunsHuesThenTintsThenShadesThenGreys() {
        ArrayList<Integer> palette = Frame_Activity.createColorPalette();
        // 19 hues, three tints and two shades of each, and 10 greys: 19 + 57 + 38 + 10 = 124
        // colours.
        assertEquals(19 + 19 * 3 + 19 * 2 + 10, palette.size());
        assertEquals(Color.RED, (int) palette.get(0));
        // Green at 6 and red again at 18 fit hues taken every 20 degrees from 0 to 360.
        assertEquals(Color.GREEN, (int) palette.get(6));
        assertEquals(Color.RED, (int) palette.get(18));
        // Index 19 starts the tints, 76 = 19 + 57 starts the shades, and 114 = 76 + 38 starts the
        // greys, beginning with black.
        assertEquals(Frame_Activity.hsvColor(0, 0.25f, 1), (int) palette.get(19));
        assertEquals(Frame_Activity.hsvColor(0, 1, 0.5f), (int) palette.get(76));
        assertEquals(Color.BLACK, (int) palette.get(114));
    }
}
