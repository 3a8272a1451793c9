/*
 * Lists, deletes and assigns ringtone entries stored in the internal audio media table.
 * getBellCursor runs the single shared query. getLGTBellList filters its rows by file path into
 * SetManagerInfo objects, which the other methods take back as input. setBell and setRFM register
 * an entry as the normal ringtone or as the RingForMe type. isSameCurrentSettingBell compares an
 * id against the current default. Every operation goes through the Context passed to the
 * constructor.
 */
package com.obtevex.component.helper;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;

import com.obtevex.common.info.SetManagerInfo;
import com.obtevex.config.BRLog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Bell Contents Manager
 */
public class SetManager {

	private Context _context;

	// constant variables
	public static final String LGT_BELL_MATCH = ".*/LGTContents/bell.*";
	/**
	 * Both patterns are used with String.matches, so they must match the entire _data path; hence
	 * the leading and trailing ".*".
	 */
	public static final String LGT_RFM_MATCH = ".*/LGTContents/ringforme.*";
	public static final String BASE_URI = "content://media/internal/audio/media";

	/**
	 * The column order here must stay in step with the INDEX_ constants below, which read cursor
	 * columns by position.
	 */
	private static final String[] SONG_PROJECTION = { // projection
			"_id", "title", "duration", "_data", "mime_type", "date_modified",
			"artist", "_size", "_display_name", "track", "album_id" };

	// INDEX
	public static final int INDEX_ID = 0;
	public static final int INDEX_TITLE = 1;
	public static final int INDEX_DURATION = 2;
	public static final int INDEX_DATA = 3;
	public static final int INDEX_MIME_TYPE = 4;
	public static final int INDEX_DATE_MODIFIED = 5;
	public static final int INDEX_ARTIST = 6;
	public static final int INDEX_SIZE = 7;
	public static final int INDEX_DISPLAY_NAME = 8;
	public static final int INDEX_TRACK = 9;
	public static final int INDEX_ALBUM_ID = 10;

	/**
	 * Returns every row of the internal audio table, sorted by title; the caller owns the cursor
	 * and must close it.
	 */
	public Cursor getBellCursor() {

		ContentResolver resolver = _context.getContentResolver();
		Uri uri = Uri.parse(BASE_URI);

		Cursor c = resolver.query(uri, SONG_PROJECTION, null, null,
				"title ASC ");

		return c;
	}

	public ArrayList<SetManagerInfo> getLGTBellList(String bellType) {

		String matchString = LGT_BELL_MATCH;
		// Any type other than "Bell" selects the RingForMe path pattern.
		if ("Bell".equals(bellType)) {
			matchString = LGT_BELL_MATCH;
		} else {
			matchString = LGT_RFM_MATCH;
		}

		ArrayList<SetManagerInfo> bellList = new ArrayList<SetManagerInfo>();

		Cursor c = getBellCursor();
		// The cursor is positioned before the count check, and the do-while then visits each row
		// once; with zero rows the loop is skipped.
		c.moveToFirst();

		if (0 != c.getCount()) {
			do {
				String filePath = c.getString(INDEX_DATA);
				if (filePath.matches(matchString)) {
					SetManagerInfo bi = new SetManagerInfo(c.getString(INDEX_ID), c.getString(INDEX_TITLE), 
							c.getString(INDEX_DURATION), c.getString(INDEX_DATA),
							c.getString(INDEX_MIME_TYPE), c.getString(INDEX_DATE_MODIFIED),
							c.getString(INDEX_ARTIST), c.getString(INDEX_SIZE), c.getString(INDEX_DISPLAY_NAME),
							c.getString(INDEX_TRACK), c.getString(INDEX_ALBUM_ID));

					bellList.add(bi);
					BRLog.log(1, "BellManager", "getLGTBellList() matches : " + filePath);
				}
			} while (c.moveToNext());
		}
		c.close();

		BRLog.log(1, "BellManager", "현재 " + bellType + " 컨텐츠의 개수는 " + bellList.size());

		return bellList;
	}

	/**
	 * Removes the media row first and then the file at the entry's _data path. The result only
	 * reflects whether an exception was thrown, not the boolean returned by File.delete.
	 */
	public boolean deleteContent(SetManagerInfo bell) {
		boolean isDeletContent;

		String uriString = BASE_URI + "/" + bell.getId();

		ContentResolver resolver = _context.getContentResolver();
		Uri uri = Uri.parse(uriString);

		resolver.delete(uri, null, null);

		try {
			File f = new File(bell.getData());
			f.delete();
			isDeletContent = true;

		} catch (Exception e) {
			isDeletContent = false;
		}
		return isDeletContent;
	}

	public boolean setBell(SetManagerInfo bell) {
		ContentResolver resolver = _context.getContentResolver();

		// The id must parse as an int; a non-numeric id throws NumberFormatException here, outside
		// the try blocks.
		Uri ringUri = ContentUris.withAppendedId(Uri.parse(BASE_URI),
				Integer.valueOf(bell.getId()).intValue());
		System.out.println("SetManager.setBell() ringUri :: " + ringUri);

		ContentValues values = null;
		Cursor c = null;

		try {
			values = new ContentValues(1);
			// Flags the row as a ringtone first; a failure in this update returns false before the
			// system setting is touched.
			values.put("is_ringtone", "1");
			
			resolver.update(ringUri, values, null, null);
		} catch (Exception e) {
			return false;
		} 
		
		String[] SET_PROJECTION = { "_id", // bell.getId()
		"_data", // bell.getData()
				"title" // bell.getTitle()
		};

		String WHERE_MEDIA_NAME_EQUALS = "_id=" + bell.getId();

		// Re-reads the row by _id, and the system ringtone is written only when exactly one row
		// comes back.
		c = resolver.query(Uri.parse(BASE_URI), SET_PROJECTION,
				WHERE_MEDIA_NAME_EQUALS, null, null);
		
		System.out.println("SetManager.setBell() BellInfo : "+resultStringToBellInfo(bell, "Bell"));
		try {
			if (c != null && c.getCount() == 1) {

				c.moveToFirst();

				// Stores the content URI, e.g. ".../audio/media/42" for id "42", as the system
				// default ringtone.
				Settings.System.putString(resolver,
						Settings.System.RINGTONE, ringUri.toString());

				return true;
			}
		} catch (Exception e) {
			return false;
		} finally {
			if (c != null)
				c.close();
		}
		return false;
	}

	public boolean setRFM(SetManagerInfo bell) {

		ContentResolver resolver = _context.getContentResolver();

		Uri ringUri = ContentUris.withAppendedId(Uri.parse(BASE_URI),
				Integer.valueOf(bell.getId()).intValue());

		try {

			// TYPE_RINGFORME is looked up by reflection because it is not a standard
			// RingtoneManager constant. If the field is missing, the exception is logged and
			// nothing is set, yet the method still returns true.
			Field f = RingtoneManager.class.getField("TYPE_RINGFORME");
			int flag = f.getInt(null);

			RingtoneManager.setActualDefaultRingtoneUri(_context, flag, ringUri);
			System.out.println("SetManager.setBell() BellInfo : "+resultStringToBellInfo(bell, "RingForMe"));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		return true;
	}

	public boolean isSameCurrentSettingBell(Context context, String bellID, String type) {

		int ringType = 0;
		if ("Bell".equals(type)) {
			ringType = RingtoneManager.TYPE_RINGTONE;
		} else {
			try {

				Field f = RingtoneManager.class.getField("TYPE_RINGFORME");
				// If this lookup fails, ringType stays 0 and that value is passed on to
				// getActualDefaultRingtoneUri.
				ringType = f.getInt(null);

			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}

		// 전화기 현재 설정 bell 정보
		Uri ringURI = RingtoneManager.getActualDefaultRingtoneUri(context,
				ringType);

		// The last path segment of the current default URI is taken as its id; a null default URI
		// matches no id.
		if (ringURI == null) {
			return false;
		}
		List<String> segments = ringURI.getPathSegments();
		String currentID = segments.get(segments.size() - 1);
		return bellID.equals(currentID);
	}
	
	/**
	 * Builds a multi-line text of the entry's fields, headed by the filter name. It is only used
	 * for console output in setBell and setRFM. The modified date is not included.
	 */
	public String resultStringToBellInfo(SetManagerInfo bell, String filter)
	{
		String bellInfoResult = filter+"Info Result\n";
		
		bellInfoResult += "\n id : "+bell.getId();
		bellInfoResult += "\n title : "+bell.getTitle();
		bellInfoResult += "\n duration : "+bell.getDuration();
		bellInfoResult += "\n data : "+bell.getData();
		bellInfoResult += "\n mimeType : "+bell.getMimeType();
		bellInfoResult += "\n artist : "+bell.getArtist();
		bellInfoResult += "\n size : "+bell.getSize();
		bellInfoResult += "\n displayName : "+bell.getDisplayName();
		bellInfoResult += "\n track : "+bell.getTrack();
		bellInfoResult += "\n albumId : "+bell.getAlbumId();

		return bellInfoResult;
	}

	public SetManager(Context context) {
		_context = context;
	}
}
