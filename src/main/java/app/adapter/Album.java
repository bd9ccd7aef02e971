/*
 * Serializable record of one album: an id, a cover, a title, a list of item strings, a favorite
 * flag, a description, a creation time and a path, all set through the full constructor.
 */
package app.adapter;

import java.io.Serializable;
import java.util.ArrayList;

public class Album implements Serializable {

	private int id;
	private String cover;
	private String title;
	private ArrayList<String> items;
	private boolean favorite;
	private String description;
	private long created;
	private String path;

	public Album() {
	}

	public Album(int id, String cover, String title, ArrayList<String> items, boolean favorite, String description, long created, String path) {
		this.description = description;
		this.id = id;
		this.cover = cover;
		this.title = title;
		this.items = items;
		this.favorite = favorite;
		this.created = created;
		this.path = path;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Returns the stored list itself rather than a copy, so a caller's edits change this album's
	 * items.
	 */
	public ArrayList<String> getItems() {
		return items;
	}

	public void setItems(ArrayList<String> items) {
		this.items = items;
	}
}
