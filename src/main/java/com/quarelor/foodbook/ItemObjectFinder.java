package com.quarelor.foodbook;

/**
 * One ingredient chosen in the smart finder: its image and its name.
 */
public class ItemObjectFinder {
    /**
     * langing is compared exactly by the smart finder to keep an ingredient from being chosen
     * twice.
     */
    private String imgurl, langing;

    public ItemObjectFinder(String imgurl, String langing) {
        this.imgurl = imgurl;
        this.langing = langing;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getLanging() {
        return langing;
    }
}
