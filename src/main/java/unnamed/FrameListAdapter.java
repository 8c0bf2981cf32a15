/*
 * Feeds the frame-choosing dialog. Each cell layers one drawable from frames over the same photo
 * bitmap. Clicking a cell copies that frame onto frameView, which belongs to the caller, then
 * dismisses the dialog and forwards the click.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

// A cell per frame, showing the photo with that frame over it. A pick puts the frame on the
// editor's ImageView, closes the dialog, then calls the listener when one is given.
public class FrameListAdapter extends RecyclerView.Adapter<FrameListAdapter.FrameHolder> {
    private static final int CELL_HEIGHT = 200;
    private final Context context;
    private final int[] frames;
    private final Dialog dialog;
    private final Bitmap photo;
    private final ImageView frameView;
    private final View.OnClickListener listener;

    public FrameListAdapter(Context context, int[] frames, Dialog dialog, Bitmap photo,
                            ImageView frameView, View.OnClickListener listener) {
        this.context = context;
        this.frames = frames;
        this.dialog = dialog;
        this.photo = photo;
        this.frameView = frameView;
        this.listener = listener;
    }

    @Override
    public FrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cells are built in code with a fixed height of CELL_HEIGHT pixels. The photo is set once
        // here because it is the same in every cell, while the frame layer is filled in by
        // onBindViewHolder.
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, CELL_HEIGHT));
        ImageView photoView = new ImageView(context);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photoView.setImageBitmap(photo);
        ImageView frame = new ImageView(context);
        frame.setScaleType(ImageView.ScaleType.FIT_XY);
        cell.addView(photoView);
        // Added after the photo, so the frame is drawn on top of it.
        cell.addView(frame);
        return new FrameHolder(cell, frame);
    }

    @Override
    public void onBindViewHolder(FrameHolder holder, final int position) {
        holder.frame.setImageResource(frames[position]);
        // The click listener is replaced on each bind and captures this bind's position, so a
        // recycled cell picks the frame it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageResource(frames[position]);
                // The listener runs after the dialog is dismissed, and only when a non-null one
                // was given.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return frames.length;
    }

    static class FrameHolder extends RecyclerView.ViewHolder {
        final ImageView frame;

        FrameHolder(View itemView, ImageView frame) {
            super(itemView);
            this.frame = frame;
        }
    }
}
