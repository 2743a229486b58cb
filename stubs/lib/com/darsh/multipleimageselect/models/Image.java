// Stand-in for com.darsh.multipleimageselect.models.Image (the multiple-image-select library is
// not served). The app uses it only as a plain record of one gallery image.
package com.darsh.multipleimageselect.models;

public class Image {
    public long id;
    public String name;
    public String path;
    public boolean isSelected;

    public Image(long id, String name, String path, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.isSelected = isSelected;
    }
}
