/*
 * Holds one video album entry: the bucket id that VideoSelectActivity later uses to filter videos,
 * the bucket's display name shown as the tile title, and the path of a video file used as the
 * cover image.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.selectvideo;

public class Album {
    private long bucketId;
    private String name;
    private String coverPath;

    public Album(long bucketId, String name, String coverPath) {
        this.bucketId = bucketId;
        this.name = name;
        this.coverPath = coverPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public long getBucketId() {
        return bucketId;
    }

    public String getName() {
        return name;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setBucketId(long bucketId) {
        this.bucketId = bucketId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
