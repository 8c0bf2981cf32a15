package dorvator.photo.editor.BoyPhotoEditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import dorvator.photo.editor.BoyPhotoEditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.SharedImageState;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    @Before
    public void clearState() {
        SharedImageState.sourceBitmap = null;
        SharedImageState.previewBitmap = null;
        SharedImageState.savedPath = null;
    }

    static boolean shows(ImageView view, int drawableId) {
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return shown.sameAs(BitmapFactory.decodeResource(view.getResources(), drawableId));
    }

    @Test
    public void opensOnTheChosenFrameWithTheBanner() {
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
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Frame_Activity activity = Robolectric.buildActivity(Frame_Activity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertTrue(shows(activity.findViewById(R.id.image), R.drawable.photo2));
    }
}
