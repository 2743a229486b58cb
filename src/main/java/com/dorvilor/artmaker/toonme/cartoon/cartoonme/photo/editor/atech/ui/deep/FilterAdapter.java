/*
 * Binds numbered style thumbnails into a RecyclerView, highlights the chosen one and reports taps
 * to a listener. Selection state lives in each FilterItem's selected flag plus selectedPosition,
 * which starts at 0. A tap clears the old item's flag, marks the new one, redraws both rows, then
 * calls the listener. Taps do nothing until setListener has been called.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.deep;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.App;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.common.OnItemClickListener;
import com.bumptech.glide.Glide;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    List<FilterItem> items;
    Context context;
    /**
     * selectItem clears the flag at this index before moving it, so the index must always point at
     * an item in the list.
     */
    int selectedPosition = 0;
    OnItemClickListener listener;

    public FilterAdapter(Context context, List<FilterItem> items) {
        this.items = items;
        this.context = context;
    }

    public OnItemClickListener getListener() {
        return listener;
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {

        Glide.with(holder.root.getContext()).load(items.get(position).getImageRes()).into(holder.image);
        if (items.get(position).isSelected()) {
            holder.nameText.setTextColor(Color.WHITE);
            holder.root.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            holder.nameText.setTextColor(Color.BLACK);
            holder.root.setBackgroundColor(context.getResources().getColor(android.R.color.white));
        }
        // The label comes from the position, not from the item's label field: position 0 shows
        // "Art 1".
        holder.nameText.setText("Art " + (position + 1));
        // Positions above 10, meaning "Art 12" onward, show the lock icon unless the app-wide
        // adsHidden flag is set.
        if (position > 10 && !(App.getInstance().adsHidden)) {
            holder.lockIcon.setVisibility(View.VISIBLE);
        } else {
            holder.lockIcon.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_filter_deep, parent, false);
        return new FilterViewHolder(view);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class FilterViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView image, lockIcon;
        View root;

        public FilterViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            image = itemView.findViewById(R.id.imgFilter);
            lockIcon = itemView.findViewById(R.id.imgLock);
            nameText = itemView.findViewById(R.id.tvName);
            // Only the thumbnail image reacts to taps, not the whole row.
            image.setOnClickListener(v -> selectItem(itemView, v));
        }

        private void selectItem(View itemView, View v) {
            if (listener != null) {
                items.get(selectedPosition).setSelected(false);
                // Redraws the old row first so its highlight disappears before the new row is
                // marked.
                notifyItemChanged(selectedPosition);
                selectedPosition = getAdapterPosition();
                items.get(selectedPosition).setSelected(true);
                notifyItemChanged(selectedPosition);
                listener.onItemClick(itemView, getAdapterPosition(), false);
            }
        }
    }
}
