/*
 * Shows the videos of one album as thumbnail tiles in a RecyclerView, each with the file name and
 * a frame that Glide draws from the video's file path. It reads straight from the list its owner
 * passes in, so the owner fills that list and then calls notifyDataSetChanged to show it. A tap on
 * a tile sends its adapter position to one optional listener.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.selectvideo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    private Context context;
    private List<VideoItem> videos;
    private VideoClickListener videoClickListener;

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder videoViewHolder, int i) {
        videoViewHolder.bindData();
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_video, viewGroup, false);
        return new VideoViewHolder(root);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid shows no tiles.
        return videos == null ? 0 : videos.size();
    }

    public VideoAdapter(Context context, List<VideoItem> videos) {
        this.context = context;
        this.videos = videos;
    }

    public void setOnVideoClickListener(VideoClickListener listener) {
        videoClickListener = listener;
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView coverView;

        private void findViews(View root) {
            coverView = root.findViewById(R.id.imgCover);
            titleView = root.findViewById(R.id.tvName);
            // Marking the title selected starts marquee scrolling for a long name when the layout
            // uses marquee ellipsizing.
            titleView.setSelected(true);
        }

        private void bindData() {
            // The item is looked up by the holder's adapter position in the shared list, not by
            // the index passed to onBindViewHolder.
            VideoItem item = videos.get(getAdapterPosition());
            if (item != null) {
                titleView.setText(item.getName());
                Glide.with(context)
                     .load(item.getPath())
                     .into(coverView);
            }
        }

        private VideoViewHolder(View root) {
            super(root);
            findViews(root);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before a listener is set are dropped.
                    if (videoClickListener != null) {
                        videoClickListener.onVideoClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface VideoClickListener {
        void onVideoClick(int position);
    }
}
