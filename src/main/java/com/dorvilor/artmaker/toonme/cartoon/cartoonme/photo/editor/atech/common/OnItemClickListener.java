/*
 * Callback for a tapped list item, giving its view, its position and a selection flag.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.common;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view, int position, boolean selection);
}
