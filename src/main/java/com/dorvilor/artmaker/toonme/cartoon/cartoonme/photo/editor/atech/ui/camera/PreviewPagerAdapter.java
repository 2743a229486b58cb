/*
 * Supplies one full-size page per Image in a shared list to a ViewPager, loading each path with
 * Glide. instantiateItem inflates a page, adds it to the container and returns that same view as
 * the page key. isViewFromObject matches by identity, and destroyItem removes the view.
 * getItemPosition always reports POSITION_NONE, so each notifyDataSetChanged discards and
 * recreates the pages. This keeps them in step after the owner refills the list.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.camera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.bumptech.glide.Glide;
import com.darsh.multipleimageselect.models.Image;

import java.util.List;

public class PreviewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<Image> images;

    public PreviewPagerAdapter(Context context, List<Image> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(((View) object));
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return images == null ? 0 : images.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Forces every page to be recreated on notifyDataSetChanged, because the list's contents
        // can shift after a delete.
        return PagerAdapter.POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_preview, container, false);
        ImageView imageView = view.findViewById(R.id.img);
        Image image = images.get(position);
        // A null entry still adds an empty page so that the page count stays correct.
        if (image != null) {
            Glide.with(context).load(image.path).into(imageView);
        }
        // The view returned here is the key that isViewFromObject and destroyItem receive.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
