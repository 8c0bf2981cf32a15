package unnamed;

import android.graphics.Bitmap;

// The photo and the saved picture, handed from one screen to the next.
public class SharedImageState {
    /**
     * These are static, so values stay until overwritten or the process ends; each is null until
     * set.
     */
    public static Bitmap sourceBitmap;
    public static Bitmap previewBitmap;
    public static String savedPath;
}
