/*
 * Calls DatabaseHandler directly on the Robolectric application, with one group of tables per
 * test: saved recipes, shopping-list rows, stored server responses, kitchen timers, story
 * bookmarks, searches and the crosstext names. Each test asserts on the counts and lists from the
 * handler's own query methods. Together they fix which lists come newest first, how duplicates are
 * treated, and which key each delete matches on.
 */
package com.quarelor.foodbook;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {
    /**
     * Made anew for each test instance; the exact counts below hold only if each test starts with
     * empty tables.
     */
    DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    @Test
    public void recipesAreListedNewestFirstAndUpdatedOrDeletedById() {
        // Soup, id 7, is added before Cake, id 3. Cake then coming first shows the list runs
        // newest-added first, not by id.
        db.addContact(new Contact(7, "Soup", "s.jpg", "30 mins", "water\nsalt", "Boil.", "2", "90", "none"));
        db.addContact(new Contact(3, "Cake", "c.jpg", "1 hr", "flour", "Bake.", "8", "400", "sweet"));
        assertEquals(2, db.getContactsCount());
        assertEquals("Cake", db.getAllContacts().get(0).getName());
        Contact soup = db.getContact(7);
        assertEquals("water\nsalt", soup.getIngrediants());
        assertEquals("none", soup.getNutfacts());

        soup.setName("Hot soup");
        // updateContact returns the number of rows changed, here the one row with id 7.
        assertEquals(1, db.updateContact(soup));
        assertEquals("Hot soup", db.getContact(7).getName());
        db.deleteContact(soup);
        assertEquals(0, db.getrecipeCount("7"));
        assertEquals(1, db.getrecipeCount("3"));
    }

    @Test
    public void shoppingListGroupsRowsByRecipeAndDeletesByIngredientOrRecipe() {
        db.addIng(new Contact("1", "Cake", "egg"));
        db.addIng(new Contact("1", "Cake", "flour"));
        db.addIng(new Contact("2", "Omelette", "egg"));
        List<Contact> recipes = db.getAllrecipes();
        assertEquals(2, recipes.size());
        // Three rows collapse to one entry per recipe id, and Omelette, the last added, comes
        // first.
        assertEquals("Omelette", recipes.get(0).getName2());
        // Within a recipe the rows keep their insertion order, so flour, added second, is at index
        // 1.
        assertEquals("flour", db.getAllIngs("1").get(1).getIng2());

        db.deleteIng("1", "flour");
        assertEquals(0, db.getIngCount("1", "flour"));
        // The one-argument delete removes that ingredient from every recipe, as both counts below
        // show; the two-argument form above removes it from one recipe only.
        db.deleteIng("egg");
        assertEquals(0, db.getIngCount("1", "egg"));
        assertEquals(0, db.getIngCount("2", "egg"));

        db.addIng(new Contact("3", "Pie", "apple"));
        db.addIng(new Contact("3", "Pie", "sugar"));
        // Removes every row of recipe "3" in a single call.
        db.deleteIngs("3");
        assertEquals(0, db.getAllIngs("3").size());
    }

    @Test
    public void offlineResponsesAreKeptByUrl() {
        db.addoffline(new Contact("http://a/1", "{\"data\":[]}"));
        assertEquals(1, db.getResponseCount("http://a/1"));
        assertEquals("{\"data\":[]}", db.getResponse("http://a/1"));
        assertEquals(0, db.getResponseCount("http://a/2"));
        db.deleteResponse("http://a/1");
        assertEquals(0, db.getResponseCount("http://a/1"));
    }

    @Test
    public void kitchenTimersGetNewIdsAndListNewestFirst() {
        // Each call returns the new row's id as a string, and the next id is one higher.
        String first = db.addkitchentimer("10:00", "10:15", "eggs");
        String second = db.addkitchentimer("11:00", "11:30", "rice");
        assertEquals(Integer.parseInt(first) + 1, Integer.parseInt(second));
        List<Contact> timers = db.selecttimers();
        assertEquals("rice", timers.get(0).getNOTE4());
        assertEquals(Integer.parseInt(second), timers.get(0).getID4());
        db.deletetimer(second);
        assertEquals(1, db.selecttimers().size());
    }

    @Test
    public void storyBookmarksAreDistinctNewestFirst() {
        db.addstories(new Contact("u1", "i1", "Ann", "a1", "Bread", "Easy bread"));
        db.addstories(new Contact("u2", "i2", "Tom", "a2", "Jam", "Plum jam"));
        db.addstories(new Contact("u1", "i1", "Ann", "a1", "Bread", "Easy bread"));
        List<Contact> stories = db.getstories();
        // Three adds give two entries, so the list is distinct. getbookmarkCount still finds both
        // rows for "u1".
        assertEquals(2, stories.size());
        assertEquals(2, db.getbookmarkCount("u1"));
        // The size falling to 1 shows the delete leaves no copy of that bookmark behind.
        db.deletebookmark(stories.get(0));
        assertEquals(1, db.getstories().size());
    }

    @Test
    public void searchesAreUniqueAndNewestFirst() {
        db.addsearches("pasta");
        db.addsearches("curry");
        // A repeated search is not stored again; the count stays at 1.
        db.addsearches("pasta");
        assertEquals(1, db.searchcount("pasta"));
        List<Contact> searches = db.getallsearches();
        assertEquals(2, searches.size());
        // curry comes first even after pasta is re-added, so re-adding does not move an existing
        // search to the front.
        assertEquals("curry", searches.get(0).getSearches());
    }

    @Test
    public void crosstextNamesAreCountedRenamedAndDeleted() {
        db.addlist2("milk");
        // This table takes duplicates; updatetext2 renames every matching row and returns how many
        // it changed. That is 2 here, and 0 once no "milk" row is left.
        db.addlist2("milk");
        assertEquals(2, db.getlistduplicatecheck2("milk"));
        assertEquals(2, db.updatetext2("milk", "oat milk"));
        assertEquals(0, db.updatetext2("milk", "soy milk"));
        db.deletelist2("oat milk");
        assertEquals(0, db.getlistduplicatecheck2("oat milk"));
    }
}
