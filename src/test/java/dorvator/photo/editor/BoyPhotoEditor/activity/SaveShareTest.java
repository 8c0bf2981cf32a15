/*
 * Robolectric tests of the editor's save, share and second share buttons, each pressed after one
 * sticker is added to a blank photo. Save is expected to write a JPEG into the app's folder on
 * external storage, announce it to the media scanner and open Image_Share_Activity. Both share
 * buttons are expected to send the picture through a chooser. A folder path that cannot be used
 * makes all three buttons show a toast.
 */
package dorvator.photo.editor.BoyPhotoEditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import dorvator.photo.editor.BoyPhotoEditor.R;

import java.io.File;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.SharedImageState;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

    private static File appDir() {
        // The folder where saved and shared pictures are expected.
        return new File(Environment.getExternalStorageDirectory(), "Boy Photo Editor");
    }

    private static Frame_Activity openWithSticker() {
        Frame_Activity activity = EditorTest.openWithPhoto();
        activity.findViewById(R.id.bsticker).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridStickerList)).performItemClick(null, 0, 0);
        return activity;
    }

    @Test
    public void saveWritesThePictureAndShowsIt() {
        Frame_Activity activity = openWithSticker();
        activity.findViewById(R.id.bsave).performClick();

        File saved = new File(SharedImageState.savedPath);
        assertEquals(appDir(), saved.getParentFile());
        assertTrue(saved.getName().matches("photoframe\\d+\\.jpg"));
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(activity.findViewById(R.id.savelayout123).getWidth(), picture.getWidth());

        // The first broadcast sent is expected to be the media-scan request for the saved file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());

        // The share screen is built from the intent the editor started and must show a picture of
        // the saved size.
        Intent next = shadowOf(activity).getNextStartedActivity();
        Image_Share_Activity share = Robolectric.buildActivity(Image_Share_Activity.class, next).setup().get();
        ImageView shown = share.findViewById(R.id.share_image);
        assertEquals(picture.getWidth(), shown.getDrawable().getIntrinsicWidth());
        assertEquals(picture.getHeight(), shown.getDrawable().getIntrinsicHeight());
    }

    @Test
    public void shareAndWhatsAppSendThePicture() throws Exception {
        Frame_Activity activity = openWithSticker();
        int[] buttons = {R.id.bshare, R.id.ic_whatsapp};
        String[] packages = {null, "com.whatsapp"};
        for (int i = 0; i < buttons.length; i++) {
            // Cake.jpg is removed before each press, so what the checks read was written by that
            // press.
            File cake = new File(appDir(), "Cake.jpg");
            cake.delete();
            activity.findViewById(buttons[i]).performClick();

            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals("Share image using", chooser.getStringExtra(Intent.EXTRA_TITLE));
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/*", send.getType());
            // The plain share leaves the package unset, while the second button targets a fixed
            // package.
            assertEquals(packages[i], send.getPackage());
            // The read grant lets the receiving app open the content URI.
            assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", stream.getScheme());
            try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
                assertTrue(BitmapFactory.decodeStream(in).getWidth() > 0);
            }
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Boy Photo Editor"));
        }
    }

    @Test
    public void writesThatFailAreReported() throws Exception {
        Frame_Activity activity = openWithSticker();
        // A plain file now occupies the folder's path, so no picture can be written inside it.
        // Each button is then expected to show a toast and start nothing.
        assertTrue(appDir().createNewFile());
        for (int button : new int[]{R.id.bsave, R.id.bshare, R.id.ic_whatsapp}) {
            ShadowToast.reset();
            activity.findViewById(button).performClick();
            assertEquals("Image can't be saved, please try again", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
