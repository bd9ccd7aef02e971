/*
 * Reads phone rows from the Contacts provider and merges them by display name into Album records
 * sorted by title, ignoring case. The constructor eagerly loads every email row as a (contact id,
 * address) pair. loadContacts then uses these pairs to attach an email to each new record.
 * findContact rebuilds the whole list on each call and matches a number against each record's
 * first number.
 */
package photo.music.video.ringtone.withcall.theme.callerid.hasdfas;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.Collections;

import app.model.NamedIndex;
import app.adapter.Album;

public class ContactLoader {


	/**
	 * Columns are read by position, so indexes 0 to 5 in loadContacts depend on this order.
	 */
	private static final String[] PHONE_PROJECTION = {
		Phone.CONTACT_ID, Phone.PHOTO_URI, Phone.DISPLAY_NAME, Phone.NUMBER, Phone._ID, Phone.LOOKUP_KEY
	};
	
	private static final String[] EMAIL_PROJECTION = {
		Email.CONTACT_ID, Email.ADDRESS
	};
	
	private ContentResolver resolver;
	private ArrayList<NamedIndex> emails;
	private boolean loaded = false;
	
	public ContactLoader(Context context) {
		resolver = context.getContentResolver();

		emails = new ArrayList<>();
		Cursor cursor = resolver.query(

				Email.CONTENT_URI,
				EMAIL_PROJECTION, null, null,
				null
		);

		while (cursor.moveToNext()) {
			emails.add(new NamedIndex(cursor.getInt(0),cursor.getString(1)));
		}
		cursor.close();
	}

	public ArrayList<Album> loadContacts() {

		ArrayList<Album> list = new ArrayList<>();
		
		Cursor cursor = resolver.query(
			Phone.CONTENT_URI, PHONE_PROJECTION, null, null, null
		);

		while (cursor.moveToNext()) {
			
			int id = cursor.getInt(0);
			String uri = cursor.getString(1);
			String temp = cursor.getString(2);
			// Upper-cases only the first character, so "alice" becomes "Alice".
			String name = temp.substring(0, 1).toUpperCase() + temp.substring(1);
			// Strips dashes and spaces, so "555-123 4567" becomes "5551234567".
			String number = cursor.getString(3).replace("-", "").replace(" ", "");
			long cid = cursor.getLong(4);
			String lookup = cursor.getString(5);

			boolean updated = false;
			// A linear scan merges rows with an equal capitalised name, case-sensitive, into one
			// Album by appending the number. Separate contacts that share a name therefore end up
			// in the same record.
			for (Album contact : list) {
				if (name.equals(contact.getTitle())) {
					ArrayList<String> numbers = contact.getItems();
					numbers.add(number);
					contact.setItems(numbers);
					updated = true;
					break;
				}
			}

			if (!updated) {
				ArrayList<String> numbers = new ArrayList<>();
				numbers.add(number);

				// The first email whose contact id equals this row's id is used. A contact without
				// one gets an empty string.
				for(int i = 0; i < emails.size();i++){
					if(id==emails.get(i).getIndex()){
						list.add(new Album(
								id, uri, name, numbers, false, emails.get(i).getLabel(), cid, lookup
						));
						updated = true;
						break;
					}
				}
				if (!updated) {
					list.add(new Album(
							id, uri, name, numbers, false, "", cid, lookup
					));
				}
			}
		}

		cursor.close();
		Collections.sort(list, new NameComparator(this));
		
		return list;
	}

	public Album findContact(String number) {

		Album invalidContact = new Album();
		
		for (Album contact : loadContacts()) {
			// Only each record's first number is compared, using PhoneNumberUtils' loose number
			// matching.
			if (PhoneNumberUtils.compare(number, contact.getItems().get(0))) {
				return contact;
			}
		}

		// With no match, a default Album carrying only the searched number is returned, never
		// null.
		ArrayList<String> numbers = new ArrayList<>();
		numbers.add(number);
		invalidContact.setItems(numbers);
		return invalidContact;
	}
}
