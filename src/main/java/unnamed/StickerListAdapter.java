/*
 * Backs the sticker grid. Position i shows the drawable whose resource id is stickerIds.get(i),
 * and getItem returns that id boxed as an Integer.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

// A grid cell per sticker drawable.
public class StickerListAdapter extends BaseAdapter {
    private static final int CELL_SIZE = 96;
    private final Context context;
    private final ArrayList<Integer> stickerIds;

    public StickerListAdapter(Context context, ArrayList<Integer> stickerIds) {
        this.context = context;
        this.stickerIds = stickerIds;
    }

    @Override
    public int getCount() {
        return stickerIds.size();
    }

    @Override
    public Object getItem(int position) {
        return stickerIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = convertView == null ? new ImageView(context) : (ImageView) convertView;
        // The layout params are set on every call, for recycled and new cells alike, so each cell
        // is CELL_SIZE = 96 pixels square.
        cell.setLayoutParams(new GridView.LayoutParams(CELL_SIZE, CELL_SIZE));
        cell.setImageResource(stickerIds.get(position));
        return cell;
    }
}
