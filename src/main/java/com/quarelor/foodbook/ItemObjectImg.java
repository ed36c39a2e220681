package com.quarelor.foodbook;

/**
 * One user photo of a recipe: the image and the name of who took it.
 */
public class ItemObjectImg {
    /**
     * name comes from the server's qsource field and imageurl from source.
     */
    private String imageurl, name;

    public ItemObjectImg(String imageurl, String name) {
        this.imageurl = imageurl;
        this.name = name;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getName() {
        return name;
    }
}
