/*
 * Shows a list of FrameItem bitmaps as tappable thumbnails, painting the selected one black and
 * the rest white. The listener is supplied through setListener rather than the constructor, and
 * until it is set taps do nothing. A tap on a different row reports it, clears and rebinds the
 * previous row, and marks the new one.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.filters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.common.OnItemClickListener;

import java.util.List;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameHolder> {

    private Context context;
    private List<FrameItem> items;
    private OnItemClickListener listener;
    /**
     * Index of the black row; it starts at 0, so row 0 is treated as selected before any tap.
     */
    private int selected = 0;
    public FrameAdapter(Context context, List<FrameItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FrameHolder holder, int position) {
        holder.bindItem();
    }

    @NonNull
    @Override
    public FrameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_frame, parent, false);
        return new FrameHolder(view);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class FrameHolder extends RecyclerView.ViewHolder {

        private View root;
        private ImageView image;

        private FrameHolder(View itemView) {
            super(itemView);
            root = itemView;
            image = itemView.findViewById(R.id.imgFrame);
            itemView.setOnClickListener(v -> onItemClicked(itemView, v));
        }
        /**
         * itemView and v are the same view here, since the lambda is registered on itemView. A tap
         * on the row that is already selected is ignored, so the listener is not called again.
         */
        private void onItemClicked(View itemView, View v) {
            if (listener != null) {
                if(getAdapterPosition() != selected){
                    listener.onItemClick(itemView, getAdapterPosition(), false);
                    if(selected >= 0) {
                        items.get(selected).setSelected(false);
                    }
                    notifyItemChanged(selected);
                    selected = getAdapterPosition();
                    items.get(selected).setSelected(true);
                    // The new row is painted directly instead of through notifyItemChanged; its
                    // selected flag, set just above, keeps it black on later rebinds.
                    v.setBackgroundColor(context.getResources().getColor(android.R.color.black));
                }
            }
        }
        private void bindItem(){
            FrameItem item = items.get(getAdapterPosition());
            if(item != null){
                image.setImageBitmap(item.getBitmap());
                if(item.isSelected()){
                    root.setBackgroundColor(context.getResources().getColor(android.R.color.black));
                } else {
                    root.setBackgroundColor(context.getResources().getColor(android.R.color.white));
                }
            }
        }
    }
}
