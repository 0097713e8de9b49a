/*
 * Adapts a list of VideoItem to two-line rows that show the name, then the duration and size. It
 * also keeps a set of selected positions, which it draws with a light grey background. Changes to
 * the selection or to the list notify the RecyclerView so the affected rows are rebound.
 */
package mx.zenneren.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import mx.zenneren.model.VideoItem;

import mxplayer.hdvideoplayer.allvideoformat.maxplayer.R;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<VideoItem> videos;
    /**
     * A TreeSet, so getSelectedPositions returns the positions in ascending order.
     */
    private final TreeSet<Integer> selected = new TreeSet<>();

    public VideoAdapter(Context context, List<VideoItem> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        view.setId(R.id.video_item);
        // ViewHolder is abstract, so an empty anonymous subclass is created.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VideoItem video = videos.get(position);
        final ViewGroup view = (ViewGroup) holder.itemView;
        ((TextView) view.getChildAt(0)).setText(video.getName());
        ((TextView) view.getChildAt(1)).setText(video.getDuration() + "  " + video.getFormattedSize());
        view.setBackgroundColor(selected.contains(position) ? Color.LTGRAY : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public void toggleSelection(int position) {
        // remove returns false when the position was not selected, so a single call flips the
        // state.
        if (!selected.remove(position))
            selected.add(position);
        notifyItemChanged(position);
    }

    public int getSelectedCount() {
        return selected.size();
    }

    public List<Integer> getSelectedPositions() {
        return new ArrayList<>(selected);
    }

    public void removeItem(int position) {
        videos.remove(position);
        notifyItemRemoved(position);
    }

    public void clearSelection() {
        selected.clear();
        notifyDataSetChanged();
    }
}
