/*
 * Robolectric test of ContactLoader against a contacts provider that returns fixed phone and email
 * rows. install() creates the provider under the contacts authority and fills its two arrays.
 * query() returns the email rows for the email URI and the phone rows for any other URI, laid into
 * whatever projection the caller asks for. The test expects loadContacts() to do five things: join
 * rows that share a name, strip separators from numbers, capitalise the first letter of the title,
 * attach the first email and sort by title. It expects findContact() to match only each contact's
 * first number.
 */
package photo.music.video.ringtone.withcall.theme.callerid.hasdfas;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.adapter.Album;

@RunWith(RobolectricTestRunner.class)
public class ContactLoaderTest {

    /** The phone's contacts provider: phone rows (contact id, photo, name, number, id, lookup) and email rows. */
    public static class Contacts extends ContentProvider {
        /**
         * Instance fields set by install() after the provider exists; query() reads them on every
         * call.
         */
        Object[][] phones, emails;

        public static void install(Object[][] phones, Object[][] emails) {
            // setupContentProvider creates the provider, runs onCreate and registers it under the
            // contacts authority, so the loader's queries reach it.
            Contacts c = Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
            c.phones = phones;
            c.emails = emails;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String sel, String[] args, String order) {
            // MatrixCursor uses the caller's projection, and addRow throws if a row's length
            // differs, so the six phone values must match the loader's projection count and order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : uri.equals(Email.CONTENT_URI) ? emails : phones) cursor.addRow(row);
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String sel, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String sel, String[] args) { return 0; }
    }

    @Test
    public void contactsAreCleanedMergedGivenEmailsAndSorted() {
        Contacts.install(new Object[][]{
                {4, null, "carl", "777", 14L, "k4"},
                {1, null, "ann lee", "555-123 4567", 11L, "k1"},
                {2, null, "Bob", "+1 555 999 0000", 12L, "k2"},
                {3, null, "ann lee", "555 000", 13L, "k3"}},
                new Object[][]{{2, "bob@mail"}, {1, "ann@mail"}, {1, "second@mail"}});
        ContactLoader loader = new ContactLoader(RuntimeEnvironment.getApplication());

        List<Album> all = loader.loadContacts();
        assertEquals(3, all.size());
        // "ann lee" and "carl" come back capitalised, and the two "ann lee" rows with contact ids
        // 1 and 3 count as one entry.
        assertEquals(asList("Ann lee", "Bob", "Carl"), asList(all.get(0).getTitle(), all.get(1).getTitle(), all.get(2).getTitle()));
        Album ann = all.get(0);
        // Both of Ann's numbers are kept in row order, with dashes and spaces removed: "555-123
        // 4567" becomes "5551234567".
        assertEquals(asList("5551234567", "555000"), ann.getItems());
        // Ann has two email rows and gets the first; Carl has none and gets an empty string, not
        // null.
        assertEquals("ann@mail", ReflectionHelpers.getField(ann, "description"));
        assertEquals("", ReflectionHelpers.getField(all.get(2), "description"));

        assertEquals("Bob", loader.findContact("5559990000").getTitle());
        // only the first number of each contact is compared
        Album unknown = loader.findContact("555000");
        // The searched number "555000" is Ann's second number, so the lookup yields an entry with
        // no title whose only item is that number.
        assertNull(unknown.getTitle());
        assertEquals(asList("555000"), unknown.getItems());
    }
}
