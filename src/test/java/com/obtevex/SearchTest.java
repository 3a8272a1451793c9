package com.obtevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obtevex.common.info.MusicListInfo;
import com.obtevex.config.Util;
import com.obtevex.page.SearchPage;
import com.obtevex.page.Top100Page;
import com.obtevex.page.ViewDetailPage;

/** Keyword search with suggestions, paging, sort tabs and history; artist and album lists. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.Keyboard.class)
public class SearchTest {

	@Before
	public void setUp() {
		Host.handset();
	}

	/** The next test starts as a new app process would: no detail page has opened a search. */
	@After
	public void tearDown() {
		Util.searchFlag = false;
	}

	@Test
	public void typeSuggestSearchPageAndSort() {
		SearchPage search = openSearch();
		EditText edit = search.findViewById(R.id.searchEditText);
		ListView suggestions = search.findViewById(R.id.list_autocomplete_page);
		ListView list = search.findViewById(R.id.list_search_page);

		// Korean: the suggester's words for what was typed; a suggestion is searched at once.
		edit.append("별");
		Host.until(suggestions::isShown);
		assertEquals(List.of("별이 빛나는 밤", "별빛정원"), rows(suggestions));
		suggestions.performItemClick(null, 1, 1);
		Host.settled(search);
		assertEquals("별빛정원에 대한 검색 결과 4 건", heading(search));
		for (Object row : rows(list)) {
			assertEquals("별빛정원", ((MusicListInfo) row).getArtistName());
		}

		// Latin: 31 songs hold an "e"; 25 a page, most popular first, then "more" adds the last 6.
		search.findViewById(R.id.btn_search_remove).performClick();
		Host.settled(search);
		edit.append("e");
		Host.until(suggestions::isShown);
		for (Object word : rows(suggestions)) {
			assertTrue(word.toString().toLowerCase().contains("e"));
		}
		search.findViewById(R.id.searchButton).performClick();
		Host.settled(search);
		assertEquals("e에 대한 검색 결과 31 건", heading(search));
		assertEquals(25, rows(list).size());
		assertEquals("Midnight Glass", title(list, 0));
		list.getAdapter().getView(25, null, list).performClick();
		Host.settled(search);
		assertEquals(31, rows(list).size());
		assertEquals("Lantern", title(list, 25));
		assertEquals(0, list.getFooterViewsCount());
		// A new search starts again from page 1.
		search.findViewById(R.id.searchButton).performClick();
		Host.settled(search);
		assertEquals(25, rows(list).size());
		assertEquals("Midnight Glass", title(list, 0));

		// The tabs ask again from page 1: latest, then exact (a title starting with the word first).
		search.findViewById(R.id.btn_section_latest).performClick();
		Host.settled(search);
		assertEquals(25, rows(list).size());
		assertEquals("Lantern", title(list, 0));
		assertEquals(1, list.getFooterViewsCount());
		search.findViewById(R.id.btn_section_correct).performClick();
		Host.settled(search);
		assertEquals("Echoes", title(list, 0));

		// A result row opens its detail page.
		list.performItemClick(null, 0, 0);
		Intent detail = shadowOf(search).getNextStartedActivity();
		assertEquals(ViewDetailPage.class.getName(), detail.getComponent().getClassName());
		assertEquals("Echoes", ((MusicListInfo) detail.getSerializableExtra("MusicListInfo")).getTitle());

		// Clearing the box shows the history, the last search first.
		search.findViewById(R.id.btn_search_remove).performClick();
		Host.settled(search);
		assertEquals(List.of("e", "별빛정원"), rows(list));
	}

	@Test
	public void artistAndAlbumButtonsListTheirSongs() {
		ViewDetailPage detail = Host.settled(Host.detail(Host.start(), 0));

		detail.findViewById(R.id.btn_artist_search_viewdetail).performClick();
		SearchPage artist = Host.settled(Host.open(detail, SearchPage.class));
		assertEquals("하늘소리에 대한 검색 결과 7 건", heading(artist));
		ListView list = artist.findViewById(R.id.list_search_page);
		assertEquals(7, rows(list).size());
		for (Object row : rows(list)) {
			assertEquals("하늘소리", ((MusicListInfo) row).getArtistName());
		}
		assertFalse(artist.findViewById(R.id.searchLinear).isShown());
		assertFalse(artist.findViewById(R.id.include_search_tab).isShown());

		detail.findViewById(R.id.btn_album_search_viewdetail).performClick();
		SearchPage album = Host.settled(Host.open(detail, SearchPage.class));
		assertEquals("첫 번째 계절에 대한 검색 결과 4 건", heading(album));
		for (Object row : rows((ListView) album.findViewById(R.id.list_search_page))) {
			assertEquals("첫 번째 계절", ((MusicListInfo) row).getAlbumName());
		}
	}

	@Test
	public void blankAndOverlongEntriesAreRefused() {
		SearchPage search = openSearch();
		EditText edit = search.findViewById(R.id.searchEditText);

		// No suggestion while the last character is not Hangul, Latin or a digit ("별" has two).
		edit.append("별 ");
		long wait = System.currentTimeMillis() + 1000;
		Host.until(() -> System.currentTimeMillis() > wait);
		assertFalse(search.findViewById(R.id.list_autocomplete_page).isShown());

		edit.setText("   ");
		search.findViewById(R.id.searchButton).performClick();
		assertTrue(Host.text(Host.dialog()).contains("입력된 검색어가 없습니다"));

		// 146 bytes in KSC5601: 73 Hangul or 146 Latin letters; the next one is cut, with a toast.
		edit.setText("");
		for (int i = 0; i < 74; i++) {
			edit.append("가");
		}
		assertEquals(73, edit.length());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("입력가능한 검색어 글자수를 초과했습니다"));
		edit.setText("");
		for (int i = 0; i < 147; i++) {
			edit.append("a");
		}
		assertEquals(146, edit.length());
	}

	private static SearchPage openSearch() {
		Top100Page top = Host.start();
		top.findViewById(R.id.gnb_search_btn).performClick();
		return Host.settled(Host.open(top, SearchPage.class));
	}

	/** The list's rows without its "more" footer. */
	private static List<Object> rows(ListView list) {
		List<Object> rows = new ArrayList<Object>();
		for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
			rows.add(list.getItemAtPosition(i));
		}
		return rows;
	}

	private static String title(ListView list, int row) {
		return ((MusicListInfo) list.getItemAtPosition(row)).getTitle();
	}

	private static String heading(SearchPage search) {
		return ((TextView) search.findViewById(R.id.search_keyword_text)).getText() + ""
				+ ((TextView) search.findViewById(R.id.search_result_text)).getText();
	}
}
