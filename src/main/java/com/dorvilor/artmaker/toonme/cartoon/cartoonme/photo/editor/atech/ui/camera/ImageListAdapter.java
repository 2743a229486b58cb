/*
 * Feeds a RecyclerView grid with thumbnails from a list of Image records, loading each one's path
 * with Glide and reporting taps by adapter position. The constructor keeps the caller's list
 * reference, so the owner fills or clears that list and then calls notifyDataSetChanged. The item
 * count follows the list's size, and a null list shows nothing. Taps reach the optional
 * OnItemClickListener set after construction.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.camera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.bumptech.glide.Glide;
import com.darsh.multipleimageselect.models.Image;

import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageViewHolder> {

    private Context context;
    private List<Image> images;
    private OnItemClickListener itemClickListener;

    public ImageListAdapter(Context context, List<Image> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder imageViewHolder, int position) {
        imageViewHolder.bindImage();
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image, viewGroup, false);
        return new ImageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items instead of throwing.
        return images == null ? 0 : images.size();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        private ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);

            // Set once per holder; the position is read at click time, so a recycled holder
            // reports the item it currently shows.
            itemView.setOnClickListener(this::onItemClicked);
        }

        private void onItemClicked(View view) {
            // Taps made before a listener is set are dropped.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(getAdapterPosition());
            }
        }

        private void bindImage() {
            // Indexes the shared list by the holder's current adapter position. A null entry skips
            // the Glide load.
            Image image = images.get(getAdapterPosition());
            if (image != null) {
                // The path is either a file path or a content URI string, depending on how the
                // owning activity filled the list.
                Glide.with(context).load(image.path).into(imageView);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
