package unnamed;

import android.content.Context;

// An item of the photo type; it has only what ItemControls gives it.
public class PhotoItemView extends ItemControls {

    /**
     * An ItemControls with no content view of its own.
     */
    public PhotoItemView(Context context, ControlsHiddenListener listener) {
        super(context, listener);
    }
}
