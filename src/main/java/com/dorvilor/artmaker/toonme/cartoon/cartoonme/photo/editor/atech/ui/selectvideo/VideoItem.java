/*
 * Holds one video row: the display name shown under its thumbnail and the file path Glide loads
 * the thumbnail from.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.selectvideo;

public class VideoItem {
    private String name;
    private String path;

    public VideoItem(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setName(String name) {
        this.name = name;
    }
}
