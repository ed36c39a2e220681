/*
 * Holds values for several unrelated record kinds in one class: recipe details, a short recipe
 * entry, a URL with its stored response, a search term, a story, and a note with set and ring
 * times. Each constructor fills only one group, so the fields of other groups stay null or 0 and
 * their getters return those defaults. The numeric suffixes mark which group a field belongs to.
 * The setters and getters write and read each field without checks, and the empty constructor
 * suits filling an object field by field.
 */
package com.quarelor.foodbook;

public class Contact {
	/**
	 * Filled only through setID3; no constructor sets it.
	 */
	int _id3;
	/**
	 * Kept as a String, unlike the int _id, and filled by the three-argument constructor.
	 */
	String _id2;
	int _id4;
	int _id;
	int _sid2;
	int _sid5;
	String _name;
	String _name2;
	String _ingrediants2;
	String _imageurl;
	String _duration;
	String _ingrediants;
	String _directions;
	String _servings;
	String _calory;
	String _nutfacts;
	String _url3;
	String _response3;
	/**
	 * The note and its two times are filled only through setters, since no constructor covers this
	 * group.
	 */
	String _note4;
	String _settime4;
	String _ringtime4;
	String _search6;

	String _storyurl5;
	String _storyimgurl5;
	String _auther5;
	String _autherimg5;
	String _storytitle5;
	String _storydesc5;

	// Empty constructor
	public Contact() {

	}

	// constructor
	public Contact(int id, String name, String imageurl, String duration, String ingrediants,
				   String directions, String servings, String calory, String nutfacts) {
		// Fills all nine recipe fields including _id; the story, search and other groups stay
		// null.
		this._id = id;
		this._name = name;
		this._imageurl = imageurl;
		this._duration = duration;
		this._ingrediants = ingrediants;
		this._directions = directions;
		this._servings = servings;
		this._calory = calory;
		this._nutfacts = nutfacts;
	}

	public Contact(String name, String imageurl, String duration, String ingrediants, String directions,
				   String servings, String calory, String nutfacts) {
		// Fills the same fields as the nine-argument form except _id, which keeps its default 0
		// until setID is called.
		this._name = name;
		this._imageurl = imageurl;
		this._duration = duration;
		this._ingrediants = ingrediants;
		this._directions = directions;
		this._servings = servings;
		this._calory = calory;
		this._nutfacts = nutfacts;
	}

	public Contact(String id, String name, String ingrediants) {
		// Fills the second group only, so getName() and getIngrediants() stay null for such an
		// object and getName2() and getIng2() hold the values.
		this._id2 = id;
		this._name2 = name;
		this._ingrediants2 = ingrediants;
	}

	public Contact(String url, String response) {
		// Pairs a URL with the response text kept for it.
		this._url3 = url;
		this._response3 = response;
	}

	public Contact(String search) {
		// Sets only the search term; every other field keeps its default.
		this._search6 = search;
	}

	public Contact(String storyurl, String storyimgurl, String auther, String autherimg, String storytitle,
				   String storydesc) {
		// The arguments map in order to url, image url, author, author image, title and
		// description; swapping two of them still compiles.
		this._storyurl5 = storyurl;
		this._storyimgurl5 = storyimgurl;
		this._auther5 = auther;
		this._autherimg5 = autherimg;
		this._storytitle5 = storytitle;
		this._storydesc5 = storydesc;
	}

	public String getStoryurl() {
		return this._storyurl5;
	}

	public void setStoryurl(String storyurl) {
		this._storyurl5 = storyurl;
	}

	public String getStoryimgurl() {
		return this._storyimgurl5;
	}

	public void setStoryimgurl(String storyimgurl) {
		this._storyimgurl5 = storyimgurl;
	}

	public String getAuther() {
		return this._auther5;
	}

	public void setAuther(String auther) {
		this._auther5 = auther;
	}

	public String getAutherimg() {
		return this._autherimg5;
	}

	public void setAutherimg(String autherimg) {
		this._autherimg5 = autherimg;
	}

	public String getStorytitle() {
		return this._storytitle5;
	}

	public void setStorytitle(String storytitle) {
		this._storytitle5 = storytitle;
	}

	public String getStorydesc() {
		return this._storydesc5;
	}

	public void setStorydesc(String storydesc) {
		this._storydesc5 = storydesc;
	}

	public String getSearches() {
		return this._search6;
	}

	public void setSearches(String search) {
		this._search6 = search;
	}

	public String getURL3() {
		return this._url3;
	}

	public void setURL3(String url) {
		this._url3 = url;
	}

	public String getRESPONSE3() {
		return this._response3;
	}

	public void setRESPONSE3(String response) {
		this._response3 = response;
	}

	/**
	 * Returns null unless setNOTE4 was called.
	 */
	public String getNOTE4() {
		return this._note4;
	}

	public void setNOTE4(String note) {
		this._note4 = note;
	}

	public String getSETTIME4() {
		return this._settime4;
	}

	public void setSETTIME4(String settime) {
		this._settime4 = settime;
	}

	public String getRINGTIME4() {
		return this._ringtime4;
	}

	public void setRINGTIME4(String ringtime) {
		this._ringtime4 = ringtime;
	}

	/**
	 * Returns 0 for objects built by any constructor other than the nine-argument one, unless
	 * setID was called.
	 */
	public int getID() {
		return this._id;
	}

	public void setID(int id) {
		this._id = id;
	}

	public int getID3() {
		return this._id3;
	}

	public void setID3(int id3) {
		this._id3 = id3;
	}

	public int getSID2() {
		return this._sid2;
	}

	public void setSID2(int sid2) {
		this._sid2 = sid2;
	}

	public int getID4() {
		return this._id4;
	}

	public void setID4(int id4) {
		this._id4 = id4;
	}

	/**
	 * Returns the String id of the second group, separate from the int returned by getID.
	 */
	public String getID2() {
		return this._id2;
	}

	public void setID2(String id) {
		this._id2 = id;
	}

	public String getName() {
		return this._name;
	}

	public void setName(String name) {
		this._name = name;
	}

	public String getName2() {
		return this._name2;
	}

	public void setName2(String name) {
		this._name2 = name;
	}

	public String getIngrediants() {
		return this._ingrediants;
	}

	public void setIngrediants(String ingrediants) {
		this._ingrediants = ingrediants;
	}

	/**
	 * Reads _ingrediants2, not _ingrediants, so it is set only by the three-argument constructor
	 * or setIng2.
	 */
	public String getIng2() {
		return this._ingrediants2;
	}

	public void setIng2(String ingrediants) {
		this._ingrediants2 = ingrediants;
	}

	public String getImageurl() {
		return this._imageurl;
	}

	public void setImageurl(String imageurl) {
		this._imageurl = imageurl;
	}

	public String getDuration() {
		return this._duration;
	}

	public void setDuration(String duration) {
		this._duration = duration;
	}

	public String getDirections() {
		return this._directions;
	}

	public void setDirections(String directions) {
		this._directions = directions;
	}

	public String getServings() {
		return this._servings;
	}

	public void setServings(String servings) {
		this._servings = servings;
	}

	public String getCalory() {
		return this._calory;
	}

	public void setCalory(String calory) {
		this._calory = calory;
	}

	public String getNutfacts() {
		return this._nutfacts;
	}

	public void setNutfacts(String nutfacts) {
		this._nutfacts = nutfacts;
	}

}
