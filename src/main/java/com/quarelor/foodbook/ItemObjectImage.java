package com.quarelor.foodbook;

/**
 * One image the user uploaded, with its recipe and its review status ("0", "1" or "2").
 */
public class ItemObjectImage {
    /**
     * All four fields are the server's strings. The status is kept as text, so compare it as text,
     * not as a number.
     */
    private String id, imageurl, recipeid, imagestatus;

    public ItemObjectImage(String id, String imageurl, String recipeid, String imagestatus) {
        this.id = id;
        this.imageurl = imageurl;
        this.recipeid = recipeid;
        this.imagestatus = imagestatus;
    }

    public String getId() {
        return id;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getRecipeid() {
        return recipeid;
    }

    public String getImagestatus() {
        return imagestatus;
    }
}
