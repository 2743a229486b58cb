/*
 * Holds one effect for the filter list together with the selected flag that FilterAdapter reads to
 * choose a row's colours and flips when a row is tapped.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.filters;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.BaseEffect;

public class FilterItem {
    private BaseEffect filter;
    private boolean selected;

    public FilterItem(BaseEffect filter, boolean selected) {
        this.filter = filter;
        this.selected = selected;
    }

    public BaseEffect getFilter() {
        return filter;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setFilter(BaseEffect filter) {
        this.filter = filter;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
