/*
 * Holds one recipe card as six strings taken straight from the server's answer. They are set once
 * in the constructor and only read afterwards; none of them are parsed into numbers here.
 */
package com.quarelor.foodbook;

/**
 * One recipe card of the New arrivals grid, as the server lists it.
 */
public class ItemObject {
    private String id, name, calories, duration, favcount, photo;

    public ItemObject(String id, String name, String calories, String duration, String favcount, String photo) {
        this.id = id;
        this.name = name;
        this.calories = calories;
        this.duration = duration;
        this.favcount = favcount;
        this.photo = photo;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCalories() {
        return calories;
    }

    public String getDuration() {
        return duration;
    }

    public String getFavcount() {
        return favcount;
    }

    public String getPhoto() {
        return photo;
    }
}
