/*
 * Holds one style choice: its label, a drawable resource and a selected flag that FilterAdapter
 * sets and reads when binding rows.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.deep;

public class FilterItem {
    int imageRes;
    String label;
    /**
     * The constructor does not set this, so it stays 0 until setIndex is called.
     */
    private int index;
    boolean selected;

    public FilterItem(String label, int imageRes) {
        this.label = label;
        this.imageRes = imageRes;
    }

    public String getLabel() {
        return label;
    }

    public int getIndex() {
        return index;
    }

    public int getImageRes() {
        return imageRes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
