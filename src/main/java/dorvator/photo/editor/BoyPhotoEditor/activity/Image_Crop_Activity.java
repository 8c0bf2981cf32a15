/*
 * Cuts the largest centred square out of SharedImageState.previewBitmap and shows it. Pressing
 * Done stores that square as SharedImageState.sourceBitmap and returns to Frame_Activity.
 * previewBitmap must be set before this activity is created.
 */
package dorvator.photo.editor.BoyPhotoEditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import dorvator.photo.editor.BoyPhotoEditor.R;

import unnamed.SharedImageState;

// Shows the picked photo cropped to its centred square; Done hands that square to the editor.
public class Image_Crop_Activity extends Activity {
    private Bitmap croppedBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);

        Bitmap photo = SharedImageState.previewBitmap;
        int side = Math.min(photo.getWidth(), photo.getHeight());
        // The surplus is split evenly. A 300x200 photo gives side 200, x offset (300-200)/2 = 50
        // and y offset 0. With an odd surplus the extra pixel is dropped on the right or bottom.
        croppedBitmap = Bitmap.createBitmap(photo, (photo.getWidth() - side) / 2,
                (photo.getHeight() - side) / 2, side, side);
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(croppedBitmap);

        findViewById(R.id.crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedImageState.sourceBitmap = croppedBitmap;
                Intent intent = new Intent(Image_Crop_Activity.this, Frame_Activity.class);
                // CLEAR_TOP brings back an editor already in the task and closes what sits above
                // it. finish() removes this screen, so Back does not return to the crop.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }
}
