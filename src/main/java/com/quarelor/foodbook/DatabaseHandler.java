/*
 * Keeps the app's local SQLite store of seven tables: saved recipes, shopping-list ingredient
 * lines, cached responses keyed by url, kitchen timers, bookmarked stories, past search texts and
 * a plain list of names. Most methods open the database themselves, run one insert, query, update
 * or delete, copy any result into plain values or Contact objects, and close the database before
 * returning. Every cursor is closed inside the method that made it. Rows travel in and out either
 * as bare strings or as Contact objects, with each table using its own group of Contact's getters
 * and setters. Count methods let callers test whether a row exists before they read or insert it.
 */
package com.quarelor.foodbook;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper{
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade the next time an existing install
     * opens the database.
     */
    private static final int DATABASE_VERSION = 5;
    private static final String DATABASE_NAME = "recipebase";
    /**
     * Table names; each numbered constant pairs with the KEY_ constants carrying the same digit,
     * and the unnumbered one belongs to the recipe table.
     */
    private static final String TABLE_CONTACTS = "recipe";
    private static final String TABLE_CONTACTS2 = "shoppinglist";
    private static final String TABLE_CONTACTS3 = "offlinestore";
    private static final String TABLE_CONTACTS4 = "kitchentimer";
    private static final String TABLE_CONTACTS5 = "kitchenstories";
    private static final String TABLE_CONTACTS6 = "searches";
    private static final String TABLE_CONTACTS7 = "crosstext";
    /**
     * Columns of the recipe table, in the order onCreate declares them; getAllContacts reads
     * SELECT * by position, so this order matters.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_IMG = "imageurl";
    private static final String KEY_DUR = "duration";
    private static final String KEY_ING = "ingrediants";
    private static final String KEY_DIR = "directions";
    private static final String KEY_SER = "servings";
    private static final String KEY_CAL = "calory";
    private static final String KEY_NUT = "nutfacts";
    /**
     * sid is the shopping list's own row key, while id holds the recipe id as text and repeats
     * once per ingredient line.
     */
    private static final String KEY_SID2 = "sid";
    private static final String KEY_ID2 = "id";
    private static final String KEY_NAME2 = "name";
    private static final String KEY_ING2 = "ingrediant";
    /**
     * Columns of offlinestore: a url and the text stored for it, with no key or uniqueness, so the
     * same url can be stored more than once.
     */
    private static final String KEY_URL3 = "url";
    private static final String KEY_RESPONSE3 = "response";
    private static final String KEY_ID4 = "id";
    private static final String KEY_SETTIME4 = "settime";
    private static final String KEY_RINGTIME4 = "ringtime";
    private static final String KEY_NOTE4 = "note";
    private static final String KEY_ID5 = "id";
    private static final String KEY_STORYURL5 = "storyurl";
    private static final String KEY_STORYIMGURL5 = "storyimgurl";
    private static final String KEY_AUTHER5 = "auther";
    private static final String KEY_AUTHERIMG5 = "autherimg";
    private static final String KEY_STORYTITLE5 = "storytitle";
    private static final String KEY_STORYDESC5 = "storydesc";
    private static final String KEY_ID6 = "id";
    /**
     * searchtext is declared UNIQUE, so inserting a text that is already present fails.
     */
    private static final String KEY_SEARCHES6 = "searchtext";
    private static final String KEY_ID7 = "id";
    private static final String KEY_NAME7 = "name";
    /**
     * Only records the name and version; the file is opened, and onCreate or onUpgrade run, on the
     * first getReadableDatabase or getWritableDatabase call.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onUpgrade rerun this method without failing on tables that already
        // exist. The recipe id is a plain INTEGER with no key, so nothing stops two rows sharing
        // an id.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_CONTACTS + "("
                + KEY_ID + " INTEGER,"  + KEY_NAME + " TEXT,"
                + KEY_IMG + " TEXT," + KEY_DUR +  " TEXT,"
                + KEY_ING + " TEXT," + KEY_DIR + " TEXT,"+ KEY_SER +  " TEXT,"
                + KEY_CAL + " TEXT," + KEY_NUT + " TEXT" + ")";
        db.execSQL(CREATE_CONTACTS_TABLE);
        // sid as INTEGER PRIMARY KEY is filled in by SQLite when addIng leaves it out.
        String CREATE_CONTACTS2_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_CONTACTS2 + "("
                + KEY_SID2 + " INTEGER PRIMARY KEY," + KEY_ID2 + " TEXT,"
                + KEY_NAME2 + " TEXT,"+ KEY_ING2 +  " TEXT " + ")";
        db.execSQL(CREATE_CONTACTS2_TABLE);
        String CREATE_CONTACTS3_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_CONTACTS3 + "("
                + KEY_URL3 + " TEXT,"  + KEY_RESPONSE3 + " TEXT" + ")";
        db.execSQL(CREATE_CONTACTS3_TABLE);
        // AUTOINCREMENT keeps timer ids rising and never reuses a deleted one, which
        // addkitchentimer relies on to find the id it just inserted.
        String CREATE_CONTACTS4_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_CONTACTS4 + "("
                + KEY_ID4 + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"  + KEY_SETTIME4 + " VARCHAR,"
                + KEY_RINGTIME4 + " VARCHAR," + KEY_NOTE4 +  " VARCHAR" + ")";
        db.execSQL(CREATE_CONTACTS4_TABLE);
        String CREATE_TABLE5 = "CREATE TABLE IF NOT EXISTS " + TABLE_CONTACTS5 + "("
                + KEY_ID5 + " INTEGER PRIMARY KEY," + KEY_STORYURL5 + " TEXT,"
                + KEY_STORYIMGURL5 + " TEXT," + KEY_AUTHER5 + " TEXT,"+ KEY_AUTHERIMG5 + " TEXT,"
                + KEY_STORYTITLE5 + " TEXT,"+ KEY_STORYDESC5 +  " TEXT " + ")";
        db.execSQL(CREATE_TABLE5);
        String CREATE_TABLE6 = "CREATE TABLE IF NOT EXISTS " + TABLE_CONTACTS6 + "("
                + KEY_ID6 + " INTEGER PRIMARY KEY," + KEY_SEARCHES6 + " TEXT UNIQUE" + ")";
        db.execSQL(CREATE_TABLE6);
        String CREATE_CONTACTS7_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_CONTACTS7 + "("
                + KEY_ID7 + " INTEGER PRIMARY KEY," + KEY_NAME7 + " TEXT" + ")";
        db.execSQL(CREATE_CONTACTS7_TABLE);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only creates tables that are missing; tables that already exist keep their columns and
        // rows, so a changed column list in onCreate does not reach an existing database.
        onCreate(db);
    }
    /**
     * Stores one recipe under a caller-chosen id without checking existing rows; getrecipeCount
     * reports how many rows already carry that id.
     */
    void addContact(Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ID, contact.getID());
        values.put(KEY_NAME, contact.getName());
        values.put(KEY_IMG, contact.getImageurl());
        values.put(KEY_DUR, contact.getDuration());
        values.put(KEY_ING, contact.getIngrediants());
        values.put(KEY_DIR, contact.getDirections());
        values.put(KEY_SER, contact.getServings());
        values.put(KEY_CAL, contact.getCalory());
        values.put(KEY_NUT, contact.getNutfacts());
        db.insert(TABLE_CONTACTS, null, values);
        db.close();
    }
    /**
     * Adds one shopping-list line holding the recipe id, recipe name and a single ingredient, so a
     * recipe with five ingredients takes five rows sharing id and name.
     */
    void addIng(Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ID2, contact.getID2());
        values.put(KEY_NAME2, contact.getName2());
        values.put(KEY_ING2, contact.getIng2());
        db.insert(TABLE_CONTACTS2, null, values);
        db.close();
    }
    /**
     * Counts rows matching both recipe id and ingredient text; 0 means that ingredient is not
     * listed for that recipe, and 2 or more means it was added repeatedly.
     */
    public int getIngCount(String req,String ing) {
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS2 + " WHERE id = ? AND ingrediant = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{req, ing});
        // The count is copied out before the cursor and database are closed, since neither can be
        // read afterwards.
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }
    /**
     * Removes one ingredient of one recipe, including every repeated row with the same id and
     * ingredient.
     */
    public void deleteIng(String id, String ing) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CONTACTS2,KEY_ID2 + " = ? AND " + KEY_ING2 + " = ?",
                new String[] { id ,ing });
        db.close();
    }
    /**
     * Removes this ingredient from every recipe's list, whatever its id.
     */
    public void deleteIng(String ing) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CONTACTS2,KEY_ING2 + " = ?",
                new String[] { ing });
        db.close();
    }
    /**
     * Clears all ingredient lines of one recipe, which also drops it from getAllrecipes.
     */
    public void deleteIngs(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CONTACTS2,KEY_ID2 + " = ?",
                new String[] { id });
        db.close();
    }
    /**
     * Removes every cached row stored for this url.
     */
    public void deleteResponse(String req) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CONTACTS3,KEY_URL3 + " = ?",
                new String[] { req });
        db.close();
    }
    /**
     * Appends a url and its response without replacing an earlier row for the same url;
     * getResponse then returns whichever matching row comes first.
     */
    void addoffline(Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_URL3, contact.getURL3());
        values.put(KEY_RESPONSE3, contact.getRESPONSE3());
        db.insert(TABLE_CONTACTS3, null, values);
        db.close();
    }
    // Inserts a timer and returns the id it was given
    String addkitchentimer(String settime,String ringtime,String note) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_SETTIME4, settime);
        values.put(KEY_RINGTIME4, ringtime);
        values.put(KEY_NOTE4, note);
        db.insert(TABLE_CONTACTS4, null, values);
        // AUTOINCREMENT ids only grow, so the largest id read straight after the insert belongs to
        // the new row; with rows 1, 2 and 4 present and 4 the highest ever used, the new row gets
        // 5 and "5" is returned.
        Cursor c=db.query(TABLE_CONTACTS4,new String[]{"MAX(" + KEY_ID4 + ")"},null,null,null,null,null);
        c.moveToFirst();
        String last = c.getString(0);
        c.close();
        db.close();
        return last;
    }
    /**
     * Deletes the timer whose id equals the given text, such as the value addkitchentimer
     * returned.
     */
    public void deletetimer(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CONTACTS4,KEY_ID4 + " = ?",
                new String[] { id });
        db.close();
    }
    /**
     * Lists all timers with the highest id first, reading each column by its position in the
     * SELECT list.
     */
    public List<Contact> selecttimers() {
        List<Contact> contactList = new ArrayList<Contact>();
        String selectQuery = "SELECT " + KEY_ID4 + "," + KEY_SETTIME4 + ","
                + KEY_RINGTIME4 + "," + KEY_NOTE4 + " FROM " + TABLE_CONTACTS4 + " ORDER BY " + KEY_ID4 + " DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Contact contact = new Contact();
                // id is an INTEGER PRIMARY KEY declared NOT NULL, so its text form parses as an
                // int here.
                contact.setID4(Integer.parseInt(cursor.getString(0)));
                contact.setSETTIME4(cursor.getString(1));
                contact.setRINGTIME4(cursor.getString(2));
                contact.setNOTE4(cursor.getString(3));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return contactList;
    }
    /**
     * Saves a bookmarked story; id is left out so SQLite assigns it, and nothing prevents the same
     * story url being saved twice.
     */
    void addstories(Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_STORYURL5, contact.getStoryurl());
        values.put(KEY_STORYIMGURL5, contact.getStoryimgurl());
        values.put(KEY_AUTHER5, contact.getAuther());
        values.put(KEY_AUTHERIMG5, contact.getAutherimg());
        values.put(KEY_STORYTITLE5, contact.getStorytitle());
        values.put(KEY_STORYDESC5, contact.getStorydesc());
        db.insert(TABLE_CONTACTS5, null, values);
        db.close();
    }
    public List<Contact> getstories() {
        List<Contact> recipelist = new ArrayList<Contact>();
        // DISTINCT over the six story columns collapses repeat saves of the same story into one
        // entry.
        String selectQuery = "SELECT DISTINCT " + KEY_STORYURL5 + "," + KEY_STORYIMGURL5 + ","
                + KEY_AUTHER5 + "," + KEY_AUTHERIMG5 + "," + KEY_STORYTITLE5 + "," + KEY_STORYDESC5 +
                " FROM " + TABLE_CONTACTS5 + " ORDER BY " + KEY_ID5 + " DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Contact contact = new Contact();
                contact.setStoryurl(cursor.getString(0));
                contact.setStoryimgurl(cursor.getString(1));
                contact.setAuther(cursor.getString(2));
                contact.setAutherimg(cursor.getString(3));
                contact.setStorytitle(cursor.getString(4));
                contact.setStorydesc(cursor.getString(5));
                recipelist.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return recipelist;
    }
    /**
     * Deletes every saved copy of the story with this url, so one call removes the bookmark
     * completely.
     */
    public void deletebookmark(Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CONTACTS5, KEY_STORYURL5 + " = ?",
                new String[] { String.valueOf(contact.getStoryurl()) });
        db.close();
    }
    /**
     * Returns how many saved rows carry this url; any value above 0 means the story is bookmarked.
     */
    public int getbookmarkCount(String storyurl) {
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS5 + " WHERE " + KEY_STORYURL5 +  " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{storyurl});
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }
    public List<Contact> getAllContacts() {
        List<Contact> contactList = new ArrayList<Contact>();
        // The recipe table declares no primary key, so rowid is SQLite's implicit row number;
        // sorting it descending normally puts later inserts first.
        String selectQuery = "SELECT * FROM " + TABLE_CONTACTS + " ORDER BY rowid DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Contact contact = new Contact();
                // Positions 0 to 8 follow the column order in onCreate because the query uses
                // SELECT *.
                contact.setID(Integer.parseInt(cursor.getString(0)));
                contact.setName(cursor.getString(1));
                contact.setImageurl(cursor.getString(2));
                contact.setDuration(cursor.getString(3));
                contact.setIngrediants(cursor.getString(4));
                contact.setDirections(cursor.getString(5));
                contact.setServings(cursor.getString(6));
                contact.setCalory(cursor.getString(7));
                contact.setNutfacts(cursor.getString(8));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return contactList;
    }
    /**
     * Returns the ingredient lines for one recipe id, each carrying only its sid and ingredient
     * text, in no requested order.
     */
    public List<Contact> getAllIngs(String req) {
        List<Contact> ingrid = new ArrayList<Contact>();
        String selectQuery = "SELECT " + KEY_SID2 + "," + KEY_ING2 +  " FROM " + TABLE_CONTACTS2 + " WHERE " + KEY_ID2 + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{req});
        if (cursor.moveToFirst()) {
            do {
                Contact contact = new Contact();
                contact.setSID2(Integer.parseInt(cursor.getString(0)));
                contact.setIng2(cursor.getString(1));
                ingrid.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return ingrid;
    }
    public List<Contact> getAllrecipes() {
        List<Contact> recipelist = new ArrayList<Contact>();
        // DISTINCT collapses the per-ingredient rows into one entry per id and name pair.
        String selectQuery = "SELECT DISTINCT " + KEY_ID2 + "," + KEY_NAME2 + " FROM " + TABLE_CONTACTS2 + " ORDER BY " + KEY_SID2 + " DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Contact contact = new Contact();
                contact.setID2(cursor.getString(0));
                contact.setName2(cursor.getString(1));
                recipelist.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return recipelist;
    }
    /**
     * Counts every saved recipe by fetching all rows and taking the cursor's row count.
     */
    public int getContactsCount() {
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }
    /**
     * Rewrites every column except id on all rows whose id matches and returns how many rows
     * changed; 0 means no recipe has that id.
     */
    public int updateContact(Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, contact.getName());
        values.put(KEY_IMG, contact.getImageurl());
        values.put(KEY_DUR, contact.getDuration());
        values.put(KEY_ING, contact.getIngrediants());
        values.put(KEY_DIR, contact.getDirections());
        values.put(KEY_SER, contact.getServings());
        values.put(KEY_CAL, contact.getCalory());
        values.put(KEY_NUT, contact.getNutfacts());
        int updated = db.update(TABLE_CONTACTS, values, KEY_ID + " = ?",
                new String[] { String.valueOf(contact.getID()) });
        db.close();
        return updated;
    }
    public void deleteContact(Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CONTACTS, KEY_ID + " = ?",
                new String[] { String.valueOf(contact.getID()) });
        db.close();
    }
    /**
     * A row with this id must exist; getrecipeCount can confirm that before this is called.
     */
    Contact getContact(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_CONTACTS, new String[] { KEY_ID,
                        KEY_NAME,KEY_IMG,KEY_DUR, KEY_ING, KEY_DIR,KEY_SER,KEY_CAL,KEY_NUT}, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();
        Contact contact = new Contact(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2),cursor.getString(3),
                cursor.getString(4), cursor.getString(5),cursor.getString(6)
                ,cursor.getString(7),cursor.getString(8));
        cursor.close();
        db.close();
        return contact;
    }
    /**
     * Counts recipe rows with this id; because id carries no uniqueness, the result can exceed 1.
     */
    public int getrecipeCount(String req) {
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS + " WHERE " + KEY_ID +  " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{req});
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }
    /**
     * Returns the stored response text for a url; at least one matching row must exist, which
     * getResponseCount can confirm.
     */
    String getResponse(String url) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_CONTACTS3, new String[] { KEY_RESPONSE3 }, KEY_URL3 + "=?",
                new String[] { url }, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();
        String response = cursor.getString(0);
        cursor.close();
        db.close();
        return response;
    }
    public int getResponseCount(String url) {
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS3 + " WHERE " + KEY_URL3 +  " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{url});
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }
    void addsearches(String searches) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_SEARCHES6, searches);
        // A text already in the table breaks the UNIQUE rule, so insert returns -1 and adds
        // nothing instead of throwing.
        db.insert(TABLE_CONTACTS6, null, values);
        db.close();
    }
    public List<Contact> getallsearches() {
        List<Contact> recipelist = new ArrayList<Contact>();
        // Puts the newest searches first, since a row's id normally grows with each insert.
        String selectQuery = "SELECT " + KEY_SEARCHES6 + " FROM " + TABLE_CONTACTS6 + " ORDER BY " + KEY_ID6 + " DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Contact contact = new Contact();
                contact.setSearches(cursor.getString(0));
                recipelist.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return recipelist;
    }
    /**
     * Returns 0 or 1, because searchtext is UNIQUE.
     */
    public int searchcount(String searches) {
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS6 + " WHERE " + KEY_SEARCHES6 +  " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{searches});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Adds a name to the crosstext list with no duplicate guard; getlistduplicatecheck2 reports
     * whether it is already there.
     */
    void addlist2(String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME7, name);
        db.insert(TABLE_CONTACTS7, null, values);
        db.close();
    }
    /**
     * Counts rows with exactly this name; names can repeat, so the result can exceed 1.
     */
    public int getlistduplicatecheck2(String name) {
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS7 + " WHERE " + KEY_NAME7 +  " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{name});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Deletes every row carrying this name.
     */
    public void deletelist2(String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CONTACTS7,KEY_NAME7 + " = ?",
                new String[] { name });
        db.close();
    }
    /**
     * Renames every row whose name equals name to the value of ing and returns how many rows
     * changed; with two rows named "milk", updatetext2("milk", "oat milk") returns 2.
     */
    public int updatetext2(String name,String ing) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME7, ing);
        int updated = db.update(TABLE_CONTACTS7, values, KEY_NAME7 + " = ?",
                new String[] { name });
        db.close();
        return updated;
    }
}
