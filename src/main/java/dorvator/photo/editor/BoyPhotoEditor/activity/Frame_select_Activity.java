package dorvator.photo.editor.BoyPhotoEditor.activity;

// The frames that the editor's frame dialog lists.
public class Frame_select_Activity {
    /**
     * The same array object as Frame_Activity.PHOTO_IDS, not a copy, so both always list the same
     * frames.
     */
    public static int[] frames = Frame_Activity.PHOTO_IDS;
}
