/*
 * Inserts a 30sp TextView at child index 0, beneath the item's border and handle. The setters pass
 * text, typeface, colour and gravity straight to it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

// A text on the photo.
public class TextItemView extends ItemControls {
    private final TextView text;

    public TextItemView(Context context, ControlsHiddenListener listener) {
        super(context, listener);
        text = new TextView(context);
        text.setTextSize(30);
        addView(text, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setText(String value) {
        text.setText(value);
    }

    public void setFontStyle(Typeface typeface) {
        // A null typeface falls back to Typeface.DEFAULT instead of being passed on.
        text.setTypeface(typeface == null ? Typeface.DEFAULT : typeface);
    }

    public void setColor(int color) {
        text.setTextColor(color);
    }

    public void setTextGravity(int gravity) {
        text.setGravity(gravity);
    }
}
