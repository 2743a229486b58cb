/*
 * Shows a list of Album entries as tiles in a RecyclerView, each with the album name and a cover
 * image that Glide loads from the cover path. The adapter reads the list its owner passes in, so
 * the owner's later changes to that list appear only after the owner calls notifyDataSetChanged. A
 * tap sends the tile's adapter position to one optional listener, which maps it back into the same
 * list.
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
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {
    private Context context;
    /**
     * Stored by reference from the constructor, so it is the owner's own list; a null list makes
     * the adapter report zero items.
     */
    private List<Album> albums;
    private AlbumClickListener clickListener;

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, int i) {
        // The holder finds its album by its own adapter position rather than by the index passed
        // here.
        holder.bindData();
    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_video_album, viewGroup, false);
        return new AlbumViewHolder(root);
    }

    @Override
    public int getItemCount() {
        return albums == null ? 0 : albums.size();
    }

    public AlbumAdapter(Context context, List<Album> albums) {
        this.context = context;
        this.albums = albums;
    }

    public void setOnAlbumClickListener(AlbumClickListener listener) {
        clickListener = listener;
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView coverView;

        private void findViews(View root) {
            coverView = root.findViewById(R.id.imgCover);
            titleView = root.findViewById(R.id.tvName);
        }

        private void bindData() {
            Album album = albums.get(getAdapterPosition());
            if (album != null) {
                titleView.setText(album.getName());
                Glide.with(context)
                     .load(album.getCoverPath())
                     .apply(new RequestOptions())
                     .into(coverView);
            }
        }

        private AlbumViewHolder(View root) {
            super(root);
            findViews(root);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before a listener is set are ignored.
                    if (clickListener != null) {
                        clickListener.onAlbumClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface AlbumClickListener {
        void onAlbumClick(int position);
    }
}
