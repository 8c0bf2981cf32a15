/*
 * Puts an ImageView at child index 0, under the border and handle from ItemControls.
 * setImageResource forwards to that ImageView.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

// A sticker on the photo.
public class StickerView extends ItemControls {
    private final ImageView image;

    public StickerView(Context context, ControlsHiddenListener listener) {
        super(context, listener);
        image = new ImageView(context);
        addView(image, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageResource(int resId) {
        image.setImageResource(resId);
    }
}
