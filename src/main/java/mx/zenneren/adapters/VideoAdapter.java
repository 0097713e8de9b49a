package mx.zenneren.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import mx.zenneren.model.VideoItem;

import mxplayer.hdvideoplayer.allvideoformat.maxplayer.R;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    private final Context context;
    private final List<VideoItem> videos;
    private final TreeSet<Integer> selected = new TreeSet<>();

    public VideoAdapter(Context context, List<VideoItem> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final VideoItem video = videos.get(position);
        holder.name.setText(video.getName());
        holder.size.setText(video.getDuration() + "  " + video.getFormattedSize());
        holder.itemView.setBackgroundColor(selected.contains(position) ? Color.LTGRAY : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public void toggleSelection(int position) {
        if (!selected.remove(position))
            selected.add(position);
        notifyItemChanged(position);
    }

    public int getSelectedCount() {
        return selected.size();
    }

    /** The selected positions in ascending order. */
    public List<Integer> getSelectedPositions() {
        return new ArrayList<>(selected);
    }

    public void removeItem(int position) {
        videos.remove(position);
        selected.remove(position);
        notifyItemRemoved(position);
    }

    public void clearSelection() {
        selected.clear();
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView size;

        ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.video_name);
            size = (TextView) view.findViewById(R.id.video_size);
        }
    }
}
