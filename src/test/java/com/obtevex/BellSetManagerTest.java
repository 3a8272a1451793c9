/*
 * Robolectric tests of My Music's bell management. The test writes files under the bell folder and
 * adds their media rows through MediaRows; the page then lists, plays, sets as ringtone, deletes
 * and describes them. Every action goes through tap, which touches and clicks a row, waits for the
 * option popup and presses one of its buttons. The checks then read the toast, the ringtone
 * setting, the media rows and the files. The second test covers an empty list, setting the same
 * ringtone twice and deleting the current ringtone.
 */
package com.obtevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.obtevex.common.info.SetManagerInfo;
import com.obtevex.component.helper.MusicPlayerHelper;
import com.obtevex.component.list.SimpleList;
import com.obtevex.page.MyMusicPage;

import standin.MediaRows;

/** The bells on the handset, from My Music's "벨 설정관리" (play, set as ringtone, delete, info). */
@RunWith(RobolectricTestRunner.class)
public class BellSetManagerTest {

	/**
	 * Bell files are written here; the list shows only files from this folder.
	 */
	private final File bells = new File(Environment.getExternalStorageDirectory(), "LGTContents/bell");
	private MyMusicPage page;
	private SimpleList list;

	@Before
	public void setUp() {
		Host.handset();
		MediaRows.install();
	}

	@Test
	public void listPlaySetDeleteAndInfo() throws IOException {
		Uri rain = bell("rain.mp3", "비 오는 날", 1536);
		Uri spring = bell("spring.mp3", "봄날의 약속", 2048);
		// A third media row outside the bell folder, which the list must leave out: the count
		// below is 2.
		MediaRows.add(write(new File(Environment.getExternalStorageDirectory(), "Music/song.mp3"), 10), "노래", 60000);
		openBellSettings();
		assertEquals(2, list.getCount());
		// Spring is listed first, rain second.
		assertEquals("봄날의 약속", info(0).getTitle());
		assertTrue(Host.text(Host.row(list, 1)).contains("비 오는 날"));

		Host.row(list, 0).findViewById(R.id.info_play_mymusic).performClick();
		Host.until(() -> MusicPlayerHelper.getCurrentState() == MusicPlayerHelper.STATE_START);

		tap(0, R.id.btn_set_bell);
		// Setting a bell writes its content URI to the system RINGTONE and marks its row
		// is_ringtone = 1.
		assertEquals(spring.toString(), Settings.System.getString(page.getContentResolver(), Settings.System.RINGTONE));
		assertEquals("1", column(spring, "is_ringtone"));
		assertEquals("봄날의 약속이(가) 벨소리로 설정 되었습니다", ShadowToast.getTextOfLatestToast());

		tap(1, R.id.btn_info_bell);
		String info = Host.text(Host.dialog());
		String day = new SimpleDateFormat("yyyy.MM.dd").format(new Date(new File(bells, "rain.mp3").lastModified()));
		// 1536 bytes show as 1.5KB (1536 / 1024), the 3000 ms duration as 0:03, and the date as
		// the file's last-modified day.
		assertTrue(info, info.contains("파일크기 : 1.5KB\n파일형식 : audio/mpeg\n재생시간 : 0:03\n다운로드 일자 : " + day));

		tap(1, R.id.btn_delete_bell);
		Host.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("삭제가 완료 되었습니다", ShadowToast.getTextOfLatestToast());
		assertEquals(1, list.getCount());
		// column gives null once the row is gone, so the delete removed both the media row and the
		// file.
		assertEquals(null, column(rain, "_id"));
		assertFalse(new File(bells, "rain.mp3").exists());
	}

	@Test
	public void refusals() throws IOException {
		openBellSettings();
		// With no bell files yet, the page reports the empty store in a dialog.
		assertTrue(Host.text(Host.dialog()).contains("저장된 벨 내역이 없습니다"));
		Uri spring = bell("spring.mp3", "봄날의 약속", 2048);
		// Pressing the tab again reloads the list, so the newly written file appears.
		page.findViewById(R.id.mymusic_1Depth_bellButton4).performClick();
		Host.until(() -> list.getCount() == 1 && list.getVisibility() == View.VISIBLE);

		Settings.System.putString(page.getContentResolver(), Settings.System.RINGTONE, null); // a handset without a ringtone
		tap(0, R.id.btn_set_bell);
		assertEquals("봄날의 약속이(가) 벨소리로 설정 되었습니다", ShadowToast.getTextOfLatestToast());
		// A second set on the same bell is refused because it is already the ringtone.
		tap(0, R.id.btn_set_bell);
		assertEquals("해당 곡이 이미 벨소리로 설정되어 있습니다", ShadowToast.getTextOfLatestToast());

		// Deleting the current ringtone is refused: the list entry, the media row and the file all
		// remain.
		tap(0, R.id.btn_delete_bell);
		Host.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("수신벨로 설정된 벨소리는 삭제할 수 없습니다\n(봄날의 약속)", ShadowToast.getTextOfLatestToast());
		assertEquals(1, list.getCount());
		assertEquals(spring.getLastPathSegment(), column(spring, "_id"));
		assertTrue(new File(bells, "spring.mp3").isFile());
	}

	/** From the start: the side menu's My Music, then the bell tab's "벨 설정관리". */
	private void openBellSettings() {
		page = Host.menu(Host.start(), R.id.gnb_menu_mymusic, MyMusicPage.class);
		page.findViewById(R.id.mymusic_1Depth_bellButton4).performClick();
		// its request keeps the loading view INVISIBLE (showLoadingFirstRequest): wait for GONE
		View loading = page.findViewById(R.id.view_loading_mymusic);
		Host.until(() -> loading.getVisibility() == View.GONE);
		list = (SimpleList) page.findViewById(R.id.list_mymusic_page);
	}

	private Uri bell(String name, String title, int size) throws IOException {
		// Every bell gets a 3000 ms duration.
		return MediaRows.add(write(new File(bells, name), size), title, 3000);
	}

	private static File write(File file, int size) throws IOException {
		// Creates missing folders and writes size zero bytes; only the size matters to the list
		// and info checks.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[size]);
		}
		return file;
	}

	private SetManagerInfo info(int position) {
		return (SetManagerInfo) list.getItemAtPosition(position);
	}

	/** A finger on the row (the list's touch listener), its tap, then a button of the option popup. */
	private void tap(int position, int button) {
		View popup = page.findViewById(R.id.layout_quick_mymusic_bell);
		// When the previous tap left the option popup open, one extra touch goes first, before the
		// usual touch and click.
		if (popup.getVisibility() == View.VISIBLE) {
			touch();
		}
		touch();
		list.performItemClick(Host.row(list, position), position, position);
		Host.until(() -> popup.getVisibility() == View.VISIBLE);
		page.findViewById(button).performClick();
		// Runs what the button posted on the main looper, so its toast or dialog exists before the
		// caller checks it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void touch() {
		long now = SystemClock.uptimeMillis();
		// DOWN then CANCEL, at the same time and point, reaches the list's touch listener without
		// completing a gesture.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 1, 1, 0));
	}

	private String column(Uri uri, String name) {
		try (Cursor c = page.getContentResolver().query(uri, new String[] { name }, null, null, null)) {
			// null when the URI no longer matches a row.
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}
}
