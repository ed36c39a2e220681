package com.quarelor.foodbook;

import android.text.Html;

/**
 * Turns the server's HTML-encoded text into the text that is shown.
 */
public class Htmlencodingcleaner {
    public String htmlcontentclearer(String text) {
        // Entities become their characters and tags are dropped, with <br> becoming a line break.
        return Html.fromHtml(text).toString();
    }
}
