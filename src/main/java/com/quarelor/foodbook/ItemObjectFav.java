package com.quarelor.foodbook;

/**
 * One recipe of the favourites and finder lists: id, name and photo.
 */
public class ItemObjectFav {
    /**
     * id is the recipe id as text. The favourites build it with String.valueOf.
     */
    private String id, name, photo;

    public ItemObjectFav(String id, String name, String photo) {
        this.id = id;
        this.name = name;
        this.photo = photo;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }
}
