/*
 * Robolectric tests of moving between lists: the Top 100, latest and genre lists on Top100Page,
 * paging with a more footer, Back handling and the side menu's entries. Menu choices made on pages
 * stacked above Top100Page come back as result 101010 with CallView, as AdapterPage.movePage sends
 * them. The tests then check that Top100Page shows the chosen list. Host.Keyboard is installed as
 * a shadow for the search page's keyboard.
 */
package com.obtevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.os.Looper;
import android.view.KeyEvent;

import com.obtevex.common.info.MusicListInfo;
import com.obtevex.component.list.SimpleList;
import com.obtevex.page.EventListPage;
import com.obtevex.page.GuidePage;
import com.obtevex.page.MonthlyFreeJoinPage;
import com.obtevex.page.MyMusicPage;
import com.obtevex.page.MyMusicViewDetailPage;
import com.obtevex.page.NoticeServicePage;
import com.obtevex.page.SearchPage;
import com.obtevex.page.Top100Page;
import com.obtevex.page.ViewDetailPage;

/** The Top 100, latest and genre lists, the side menu, the result codes, Back twice. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.Keyboard.class)
public class BrowseTest {

	@Before
	public void setUp() {
		Host.handset();
	}

	@Test
	public void top100LatestAndGenrePagesThenBackTwiceLeaves() {
		Top100Page top = Host.start();
		SimpleList list = (SimpleList) top.findViewById(R.id.list_top100_page);
		assertEquals(64, list.getCount());
		// Thumbnails load after the rows, so the test waits until all 64 rows have one.
		thumbnailsArrive(list, 64);

		menu(top, R.id.gnb_menu_latestsongs);
		assertEquals(30, list.getCount());
		thumbnailsArrive(list, 30);
		// The chosen menu entry stays selected.
		assertTrue(top.findViewById(R.id.gnb_menu_latestsongs).isSelected());

		menu(top, R.id.gnb_menu_genre);
		assertEquals(5, list.getCount());
		// Five genre entries; the fifth, at position 4, is the list clicked below.
		assertEquals("인기곡 전체", list.getItemAtPosition(4));
		list.performItemClick(null, 4, 4);
		Host.settled(top);
		// The genre's list pages 50 rows at a time plus a footer row, so the footer is counted
		// apart.
		assertEquals(50, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals(1, list.getFooterViewsCount());
		thumbnailsArrive(list, 50);
		// "more": the next 50 (the last 14 of 64); the footer stays until 200 rows were asked for.
		more(list);
		Host.settled(top);
		assertEquals(64, list.getCount() - list.getFooterViewsCount());
		assertEquals("Shooting Star", ((MusicListInfo) list.getItemAtPosition(63)).getTitle());
		thumbnailsArrive(list, 64);
		// Pages 3 and 4 bring no rows. After the 4th request, 4 × 50 = 200 rows were asked for and
		// the footer goes.
		for (int page = 3; page <= 4; page++) {
			assertEquals(1, list.getFooterViewsCount());
			more(list);
			Host.settled(top);
		}
		assertEquals(0, list.getFooterViewsCount());

		// Back leaves the genre's list for the genre list, then twice within 2 s leaves the app.
		back(top);
		Host.settled(top);
		assertEquals(5, list.getCount());
		back(top);
		// 2100 ms lets the 2 s window of the previous Back expire, so the next Back only starts a
		// new window.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		back(top);
		assertFalse(top.isFinishing());
		// A second Back within 2 s finishes the page.
		back(top);
		assertTrue(top.isFinishing());
	}

	@Test
	public void latestChosenInASearchOverADetailPageLandsOnTheLatestList() {
		Top100Page top = Host.start();
		SimpleList list = (SimpleList) top.findViewById(R.id.list_top100_page);
		ViewDetailPage detail = Host.settled(Host.detail(top, 0));
		// The search page is opened from the detail page, which is itself over top: three pages
		// stacked.
		detail.findViewById(R.id.gnb_search_btn).performClick();
		SearchPage search = Host.settled(Host.open(detail, SearchPage.class));
		// The keyboard comes up on the search page: the first tap on the menu puts it away.
		search.findViewById(R.id.gnb_menu).performClick();
		assertFalse(search.findViewById(R.id.gnb_menu_latestsongs).isShown());
		search.findViewById(R.id.gnb_menu).performClick();
		assertTrue(search.findViewById(R.id.gnb_menu_latestsongs).isShown());
		search.findViewById(R.id.gnb_menu_latestsongs).performClick();
		// SearchPage was opened for a result, so movePage finishes it with 101010 instead of
		// starting a page.
		assertTrue(search.isFinishing());
		Host.back(detail, search);
		// The detail page passes the choice on: it finishes too, with CallView LatestList in its
		// result.
		assertTrue(detail.isFinishing());
		assertEquals("LatestList", shadowOf(detail).getResultIntent().getStringExtra("CallView"));
		Host.back(top, detail);
		Host.settled(top);
		assertEquals(30, list.getCount());
		assertTrue(top.findViewById(R.id.gnb_menu_latestsongs).isSelected());

		// The menu's other entries open their pages; my music replaces this page.
		int[] entries = { R.id.menu_fee, R.id.menu_event, R.id.menu_notice, R.id.menu_use_info, R.id.gnb_menu_mymusic };
		Class<?>[] pages = { MonthlyFreeJoinPage.class, EventListPage.class, NoticeServicePage.class, GuidePage.class, MyMusicPage.class };
		for (int i = 0; i < entries.length; i++) {
			menu(top, entries[i]);
			assertEquals(pages[i].getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
		}
		assertTrue(top.isFinishing());
	}

	@Test
	public void top100ChosenOnADetailPageOfTheLatestListBringsBackTheTop100() {
		Top100Page top = Host.start();
		SimpleList list = (SimpleList) top.findViewById(R.id.list_top100_page);
		menu(top, R.id.gnb_menu_latestsongs);
		// The detail button of the latest list's first row opens ViewDetailPage over top.
		Host.touch(Host.row(list, 0).findViewById(R.id.latest_btn_detailsetting));
		ViewDetailPage detail = Host.settled(Host.open(top, ViewDetailPage.class));
		detail.findViewById(R.id.gnb_menu).performClick();
		detail.findViewById(R.id.gnb_menu_top100).performClick();
		assertTrue(detail.isFinishing());
		// 101010 comes from AdapterPage.movePage, here with CallView Top100List.
		assertEquals(101010, shadowOf(detail).getResultCode());
		Host.back(top, detail);
		Host.settled(top);
		assertEquals(64, list.getCount());
		// Back on the Top 100: 64 rows again, with the same first row as at the start.
		assertEquals("봄날의 약속", ((MusicListInfo) list.getItemAtPosition(0)).getTitle());
	}

	@Test
	public void latestChosenInASearchOverAMyMusicDetailPageLandsOnTheLatestList() {
		Host.line("01022223333");
		Top100Page top = Host.start();
		// My Music from top finishes top, so the Top100Page checked at the end is a new one opened
		// from mine.
		menu(top, R.id.gnb_menu_mymusic);
		MyMusicPage mine = Host.settled(Host.open(top, MyMusicPage.class));
		mine.findViewById(R.id.mymusic_1Depth_bellButton1).performClick();
		Host.settled(mine);
		((SimpleList) mine.findViewById(R.id.list_mymusic_page)).performItemClick(null, 0, 0);
		MyMusicViewDetailPage detail = Host.settled(Host.open(mine, MyMusicViewDetailPage.class));
		detail.findViewById(R.id.gnb_search_btn).performClick();
		SearchPage search = Host.settled(Host.open(detail, SearchPage.class));
		search.findViewById(R.id.gnb_menu).performClick(); // puts the keyboard away
		search.findViewById(R.id.gnb_menu).performClick();
		search.findViewById(R.id.gnb_menu_latestsongs).performClick();
		Host.back(detail, search);
		Host.back(mine, detail);
		// mine receives the result chain and starts a new Top100Page, which shows the latest list.
		Top100Page latest = Host.settled(Host.open(mine, Top100Page.class));
		assertEquals(30, ((SimpleList) latest.findViewById(R.id.list_top100_page)).getCount());
	}

	/** Opens the side menu from the title bar and picks an entry. */
	private static void menu(Top100Page top, int entry) {
		// Entries start hidden because setMenuLayoutSetting hides the menu's children until the
		// menu button is pressed.
		assertFalse(top.findViewById(entry).isShown());
		top.findViewById(R.id.gnb_menu).performClick();
		assertTrue(top.findViewById(entry).isShown());
		top.findViewById(entry).performClick();
		Host.settled(top);
	}

	private static void thumbnailsArrive(SimpleList list, int rows) {
		Host.until(() -> {
			for (int i = 0; i < rows; i++) {
				// Polls until every one of the first rows has a bitmap.
				if (((MusicListInfo) list.getItemAtPosition(i)).getBitmap() == null) {
					return false;
				}
			}
			return true;
		});
	}

	/** Taps the "more" footer, the list's last row. */
	private static void more(SimpleList list) {
		// The footer is the adapter's last position; a freshly made view of it takes the click.
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
	}

	private static void back(Top100Page top) {
		// A full key press: down, then up.
		top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
