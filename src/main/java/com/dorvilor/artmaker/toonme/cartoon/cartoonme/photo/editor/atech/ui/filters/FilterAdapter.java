/*
 * Binds a list of FilterItem entries to rows that show each effect's icon and a label, and tracks
 * a single highlighted row. A tap reports the position to the OnItemClickListener with false, then
 * moves the highlight: the old row's flag is cleared and that row is rebound, then the tapped
 * row's flag is set and it is rebound. A long press reports the position with true and leaves the
 * highlight alone. The listener is handed to each holder on every bind.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.filters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.common.OnItemClickListener;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {

    private List<FilterItem> items;
    private Context context;
    private OnItemClickListener listener;
    /**
     * Index of the highlighted row. It starts at 0, so the first item is treated as selected
     * before any tap, and its FilterItem needs selected true for the colours and this index to
     * agree.
     */
    private int selected = 0;

    public FilterAdapter(Context context, List<FilterItem> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull FilterHolder holder, int position) {
        holder.bindItem();
        holder.setListener(listener);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public FilterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false);
        return new FilterHolder(view);
    }

    public class FilterHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public ImageView image;
        private TextView name;
        private View root;
        private OnItemClickListener listener;

        public FilterHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgFilter);
            name = itemView.findViewById(R.id.tvName);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            root = itemView;
        }

        /**
         * Reads the item by getAdapterPosition rather than the position passed to
         * onBindViewHolder. Row 0 is labelled Origin and every other row Cartoon plus its
         * position, so position 3 shows Cartoon 3.
         */
        private void bindItem(){
            FilterItem item = items.get(getAdapterPosition());
            if(item != null){
                image.setImageResource(item.getFilter().getIconRes());
                if(getAdapterPosition() == 0){
                    name.setText("Origin");
                } else {
                    name.setText("Cartoon " + getAdapterPosition());
                }
                if(item.isSelected()){
                    root.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
                    name.setTextColor(Color.WHITE);
                } else {
                    root.setBackgroundColor(context.getResources().getColor(android.R.color.white));
                    name.setTextColor(Color.BLACK);
                }
            }
        }

        public OnItemClickListener getListener() {
            return listener;
        }

        public void setListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // The listener runs before the highlight moves, so during the callback the previous
            // item is still marked selected.
            listener.onItemClick(v, getAdapterPosition(), false);
            if(selected >= 0) {
                items.get(selected).setSelected(false);
            }
            // Rebinding the old row repaints it white with black text.
            notifyItemChanged(selected);
            selected = getAdapterPosition();
            items.get(selected).setSelected(true);
            notifyItemChanged(selected);
        }

        @Override
        public boolean onLongClick(View v) {
            listener.onItemClick(v, getAdapterPosition(),true);
            return true;
        }
    }

}
