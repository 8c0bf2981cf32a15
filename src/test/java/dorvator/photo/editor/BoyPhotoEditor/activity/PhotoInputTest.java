/*
 * Robolectric tests of getting a photo into the editor: the camera permission request, camera and
 * gallery results that lead to Image_Crop_Activity, and the crop itself. The result tests take the
 * intent the editor launched and write an image where it points, as the other app would. They then
 * deliver RESULT_OK and check SharedImageState and the next started activity.
 */
package dorvator.photo.editor.BoyPhotoEditor.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;

import dorvator.photo.editor.BoyPhotoEditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import unnamed.PhotoPreviewView;
import unnamed.SharedImageState;

@RunWith(RobolectricTestRunner.class)
public class PhotoInputTest {

    @Test
    public void cameraAsksForItsPermission() {
        Frame_Activity activity = EditorTest.open(null);
        activity.findViewById(R.id.bcamera).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Without the camera permission, the camera button is expected to ask for it with request
        // code 102.
        assertEquals(102, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
    }

    @Test
    public void cameraPhotoGoesToTheCrop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting the permission and registering a handler for the capture intent lets the camera
        // button go on to launch it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Frame_Activity activity = EditorTest.open(null);
        activity.findViewById(R.id.bcamera).performClick();

        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 2 marks a camera result.
        assertEquals(2, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output location is expected to be a content URI. The test therefore writes a 120x90
        // PNG to it through the content resolver.
        assertEquals("content", output.getScheme());
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result has no data intent, so the editor has to read the photo back from the output
        // URI.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals(Image_Crop_Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(120, SharedImageState.previewBitmap.getWidth());
    }

    @Test
    public void galleryPhotoGoesToTheCrop() throws Exception {
        Frame_Activity activity = EditorTest.open(null);
        activity.findViewById(R.id.bgallary).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // Request code 5 marks a gallery result.
        assertEquals(5, pick.requestCode);

        // The picked file does not exist yet. The first result is therefore expected to fail with
        // a toast and relaunch the picker.
        File picked = new File(activity.getCacheDir(), "picked.png");
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals("Image can't be opened, please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());

        // Once a 300x200 PNG is written there, the same result is expected to reach the crop.
        try (OutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(Image_Crop_Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Both bitmaps are expected to hold the full picked image, uncropped.
        assertEquals(300, SharedImageState.sourceBitmap.getWidth());
        assertEquals(200, SharedImageState.previewBitmap.getHeight());
    }

    @Test
    public void cropKeepsTheCentredSquareForTheEditor() {
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // Red 50-pixel strips run down both sides with blue between them. The centred 200-pixel
        // square spans x = 50 to 249, so blue at both top corners shows the crop offset (300 -
        // 200) / 2 = 50 was used.
        for (int x = 0; x < 50; x++) {
            for (int y = 0; y < 200; y++) {
                photo.setPixel(x, y, Color.RED);
                photo.setPixel(299 - x, y, Color.RED);
            }
        }
        SharedImageState.previewBitmap = photo;
        Image_Crop_Activity crop = Robolectric.buildActivity(Image_Crop_Activity.class).setup().get();
        crop.findViewById(R.id.crop_done).performClick();

        Bitmap square = SharedImageState.sourceBitmap;
        assertEquals(200, square.getWidth());
        assertEquals(200, square.getHeight());
        assertEquals(Color.BLUE, square.getPixel(0, 0));
        assertEquals(Color.BLUE, square.getPixel(199, 0));
        Intent next = shadowOf(crop).getNextStartedActivity();
        assertEquals(Frame_Activity.class.getName(), next.getComponent().getClassName());
        // The return intent is expected to carry CLEAR_TOP, and the crop must finish itself.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(crop.isFinishing());

        // Opening the editor with that intent is expected to put a PhotoPreviewView first in the
        // photo layout.
        Frame_Activity editor = Robolectric.buildActivity(Frame_Activity.class, next).setup().get();
        ViewGroup photoLayout = editor.findViewById(R.id.rlchange3454);
        assertTrue(photoLayout.getChildAt(0) instanceof PhotoPreviewView);
    }
}
