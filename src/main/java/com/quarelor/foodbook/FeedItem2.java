/*
 * Holds the six text fields of one story (its link, image link, author name, author image, title
 * and description) with a getter and setter for each, doing no checks, so each field stays null
 * until it is set.
 */
package com.quarelor.foodbook;

public class FeedItem2 {
    /**
     * These are the same six values DatabaseHandler stores for each bookmarked story.
     */
    private String storyurl,storyimgurl,auther,autherimg,storytitle,storydesc;
    public FeedItem2() {
    }
    public String getAuther() {
        return auther;
    }
    public String getAutherimg() {
        return autherimg;
    }
    public String getStorydesc() {
        return storydesc;
    }
    public String getStoryimgurl() {
        return storyimgurl;
    }
    public String getStorytitle() {
        return storytitle;
    }
    public String getStoryurl() {
        return storyurl;
    }
    public void setAuther(String auther) {
        this.auther = auther;
    }
    public void setAutherimg(String autherimg) {
        this.autherimg = autherimg;
    }
    public void setStorydesc(String storydesc) {
        this.storydesc = storydesc;
    }
    public void setStoryimgurl(String storyimgurl) {
        this.storyimgurl = storyimgurl;
    }
    public void setStorytitle(String storytitle) {
        this.storytitle = storytitle;
    }
    public void setStoryurl(String storyurl) {
        this.storyurl = storyurl;
    }
}
