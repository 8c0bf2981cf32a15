/*
 * Builds an ImageView that matches its parent in both directions and centre-crops the given
 * bitmap. The photo fills the area, and its edges are trimmed when the proportions differ.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

// The user's photo, filling its parent behind the frame.
public class PhotoPreviewView extends ImageView {

    public PhotoPreviewView(Context context, Bitmap bitmap) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setScaleType(ScaleType.CENTER_CROP);
        setImageBitmap(bitmap);
    }
}
