/*
 * Checks that htmlcontentclearer turns the named and numeric entities the server sends into plain
 * characters, and leaves text without entities unchanged.
 */
package com.quarelor.foodbook;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HtmlencodingcleanerTest {
    @Test
    public void decodesTheServersHtmlEntities() {
        Htmlencodingcleaner cleaner = new Htmlencodingcleaner();
        assertEquals("Mac & Cheese", cleaner.htmlcontentclearer("Mac &amp; Cheese"));
        assertEquals("Grandma's \"best\" <pie>", cleaner.htmlcontentclearer("Grandma&#39;s &quot;best&quot; &lt;pie&gt;"));
        assertEquals("Plain text", cleaner.htmlcontentclearer("Plain text"));
    }
}
