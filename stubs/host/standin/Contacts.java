package standin;

import java.util.List;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Stand-in for the handset's contacts provider (authority com.android.contacts), holding a few
 * made-up people; not the real one. It answers the two queries the app makes: the phone lookup
 * (content://com.android.contacts/phone_lookup/NUMBER, matched on the digits) and the phone row the
 * contacts picker hands back (content://com.android.contacts/data/phones/ID), with the columns asked
 * for (display_name, number or data1, _id). Tests register it:
 * Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY).
 */
public final class Contacts extends ContentProvider {

	/** id, name, number as saved on the handset. */
	private static final String[][] PEOPLE = { { "1", "김하늘", "010-7777-8888" }, { "2", "박바다", "010-3333-4444" } };

	/** The data URI the contacts picker returns for the person of this name. */
	public static Uri picked(String name) {
		for (String[] p : PEOPLE) {
			if (p[1].equals(name)) return Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, p[0]);
		}
		throw new IllegalArgumentException(name);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// A null projection gives these three columns here, while the real contacts provider
		// returns all of its columns.
		String[] columns = projection != null ? projection : new String[] { "_id", "display_name", "number" };
		List<String> path = uri.getPathSegments();
		MatrixCursor cursor = new MatrixCursor(columns);
		for (String[] p : PEOPLE) {
			boolean hit = path.get(0).equals("phone_lookup") ? path.size() > 1 && digits(p[2]).equals(digits(path.get(1)))
					: path.get(0).equals("data") && p[0].equals(uri.getLastPathSegment());
			if (!hit) continue;
			Object[] row = new Object[columns.length];
			for (int i = 0; i < columns.length; i++) {
				String c = columns[i];
				row[i] = c.equals("_id") ? p[0] : c.equals("display_name") ? p[1] : c.equals("number") || c.equals("data1") ? p[2] : null;
			}
			cursor.addRow(row);
		}
		return cursor;
	}

	private static String digits(String s) {
		return s.replaceAll("[^0-9]", "");
	}

	@Override
	public String getType(Uri uri) {
		// This gives null for every URI, unlike the real provider, which reports MIME types.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("read only");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("read only");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("read only");
	}
}
