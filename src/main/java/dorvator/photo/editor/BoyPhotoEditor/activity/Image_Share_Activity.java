/*
 * Decodes the file at SharedImageState.savedPath and shows it in share_image. The editor's save
 * must set that path before this screen opens. The file is read again each time the activity is
 * created.
 */
package dorvator.photo.editor.BoyPhotoEditor.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import dorvator.photo.editor.BoyPhotoEditor.R;

import unnamed.SharedImageState;

// Shows the picture that the editor saved last.
public class Image_Share_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_share);
        ((ImageView) findViewById(R.id.share_image))
                .setImageBitmap(BitmapFactory.decodeFile(SharedImageState.savedPath));
    }
}
