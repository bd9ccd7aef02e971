/*
 * Orders Album records alphabetically by title, ignoring case, for sorting the loaded contact
 * list.
 */
package photo.music.video.ringtone.withcall.theme.callerid.hasdfas;

import java.util.Comparator;

import app.adapter.Album;

class NameComparator implements Comparator<Album> {

	final ContactLoader loader;

	NameComparator(ContactLoader contactLoader) {
		this.loader = contactLoader;
	}
	
	@Override
	public int compare(Album a, Album b) {
		return a.getTitle().compareToIgnoreCase(b.getTitle());
	}
}
