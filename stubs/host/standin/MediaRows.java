package standin;

import java.io.File;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Stand-in for the handset's media store (authority "media"): the rows of the audio files on the
 * phone under content://media/internal/audio/media, queried, updated and deleted as a content
 * provider; not the real one. install() registers it with one built-in tone, the handset's
 * ringtone; add() gives a file on the phone its row. Handset's player plays a row whose file exists.
 */
public final class MediaRows extends ContentProvider {

	public static final String AUDIO = "content://media/internal/audio/media";

	private static MediaRows current;
	private SQLiteDatabase db;

	/** Registers the media store, with a built-in tone (row 1) as the ringtone of the handset. */
	public static void install() {
		current = Robolectric.setupContentProvider(MediaRows.class, "media");
		Uri tone = add(new File("/system/media/audio/ringtones/Basic.ogg"), "Basic", 3000);
		Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.RINGTONE, tone.toString());
	}

	/** The row of a file on the phone, as the media scanner makes it. */
	public static Uri add(File file, String title, int durationMs) {
		ContentValues v = new ContentValues();
		String name = file.getName();
		v.put("_data", file.getPath());
		v.put("_display_name", name);
		v.put("title", title);
		v.put("duration", durationMs);
		v.put("mime_type", name.endsWith(".ogg") ? "audio/ogg" : name.endsWith(".wav") ? "audio/x-wav" : "audio/mpeg");
		v.put("_size", file.length());
		v.put("date_modified", file.lastModified() / 1000);
		return RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse(AUDIO), v);
	}

	/** Whether the player's source is a row of this store whose file is on the phone. */
	static boolean plays(String location) {
		if (current == null || !location.startsWith(AUDIO + "/")) return false;
		Cursor c = current.query(Uri.parse(location), new String[] { "_data" }, null, null, null);
		try {
			return c.moveToFirst() && new File(c.getString(0)).isFile();
		} finally {
			c.close();
		}
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT, title TEXT,"
				+ " duration INTEGER, mime_type TEXT, _size INTEGER, date_modified INTEGER, artist TEXT, track INTEGER,"
				+ " album_id INTEGER, is_ringtone INTEGER DEFAULT 0)");
		return true;
	}

	/** The selection, narrowed to the row when the URI names one (its id a parameter, see args). */
	private static String where(Uri uri, String selection) {
		if (uri.getPathSegments().size() < 4) return selection;
		return selection == null ? "_id=?" : "(" + selection + ") AND _id=?";
	}

	private static String[] args(Uri uri, String[] args) {
		if (uri.getPathSegments().size() < 4) return args;
		String[] all = new String[args == null ? 1 : args.length + 1];
		if (args != null) System.arraycopy(args, 0, all, 0, args.length);
		all[all.length - 1] = uri.getLastPathSegment();
		return all;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		return db.query("audio", projection, where(uri, selection), args(uri, args), null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return Uri.withAppendedPath(uri, String.valueOf(db.insert("audio", null, values)));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db.update("audio", values, where(uri, selection), args(uri, args));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db.delete("audio", where(uri, selection), args(uri, args));
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
