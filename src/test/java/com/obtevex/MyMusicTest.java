/*
 * Drives the My Music pages as the member line set in setUp: a paged bell box and one item's
 * detail page with its preview, re-download and gift buttons; the ring-back settings and re-set
 * box after a ring is set from a song's detail page; and the ring-for-me box, reached only through
 * a result handed back by the search page. Purchases the pages must list are made first, either by
 * posting straight to the carrier gateway in bellBoughtElsewhere or by setting a paid ring through
 * the app. Answers that arrive later are polled for with Host.until or shows rather than asserted
 * at once.
 */
package com.obtevex;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtevex.common.info.BoxProductListInfo;
import com.obtevex.component.list.SimpleList;
import com.obtevex.component.ui.MusicPlayerView;
import com.obtevex.page.MyMusicPage;
import com.obtevex.page.MyMusicViewDetailPage;
import com.obtevex.page.SearchPage;
import com.obtevex.page.SendGiftPage;
import com.obtevex.page.Top100Page;
import com.obtevex.page.ViewDetailPage;

import standin.Billing;
import standin.CarrierServer;

/** My Music's boxes, an item's detail, my ring-back settings and the ring-for-me box. */
@RunWith(RobolectricTestRunner.class)
public class MyMusicTest {

	/**
	 * Every test runs on this line, and bellBoughtElsewhere puts it at the end of its request
	 * header, so the seeded bells land in this member's box.
	 */
	private static final String MEMBER = "01022223333";

	@Before
	public void setUp() {
		Host.handset();
		// The member-only outcomes below depend on this line: the free Bellmore bells, the ring
		// settings and the ring-for-me box.
		Host.line(MEMBER);
	}

	@Test
	public void boxesPageAndOpenAnItem() throws Exception {
		// The loop covers 10000030 to 10000054, which is 25 bells; with the seeded one that makes
		// 26, one more than a page holds, so the list must page.
		for (int cmid = 10000030; cmid < 10000055; cmid++) bellBoughtElsewhere(cmid); // 25 + the seeded one
		MyMusicPage music = Host.menu(Host.start(), R.id.gnb_menu_mymusic, MyMusicPage.class);
		music.findViewById(R.id.mymusic_1Depth_bellButton1).performClick();
		Host.loaded(music);
		SimpleList list = (SimpleList) music.findViewById(R.id.list_mymusic_page);
		// The first page shows 25 of the 26 items, and the one left over adds a footer row;
		// subtracting footers leaves only the data rows.
		assertEquals(25, list.getCount() - list.getFooterViewsCount());
		assertEquals(1, list.getFooterViewsCount());
		// Rows 0 to 24 are items, so position 25 is the footer.
		Host.row(list, 25).performClick(); // the footer: the next page
		Host.loaded(music);
		// After the second fetch all 26 items are listed and the footer is gone, since nothing is
		// left to load.
		assertEquals(26, list.getCount());
		assertEquals(0, list.getFooterViewsCount());
		// The seeded purchase comes after the 25 posted ones, at the last index.
		assertEquals("봄날의 약속", ((BoxProductListInfo) list.getItemAtPosition(25)).getMusicListInfo().getTitle());

		// Clicking the last item through the ListView shadow runs the page's item listener, which
		// starts the detail page opened on the next line.
		shadowOf((ListView) list).performItemClick(25);
		MyMusicViewDetailPage item = Host.loaded(Host.open(music, MyMusicViewDetailPage.class));
		String shown = Host.text(item.findViewById(R.id.scroll_viewdetail));
		assertTrue(shown, shown.contains("봄날의 약속") && shown.contains("구매일자\n2024.06.01\n구간\n하이라이트"));
		MusicPlayerView player = (MusicPlayerView) item.findViewById(R.id.music_player_mmviewdetail);
		player.getPlayBtn().performClick(); // the preview
		TextView duration = (TextView) player.findViewById(R.id.text_duration_play_time_musicplayer);
		// The duration label reads 0:03 only once the player has prepared the preview, so it is
		// polled rather than read at once.
		Host.until(() -> "0:03".equals(duration.getText().toString()));
		item.findViewById(R.id.btn_btn1_mmvdetail).performClick(); // re-download: the bell job's dialog
		shows("봄날의 약속");
		Host.press(DialogInterface.BUTTON_NEGATIVE);
		item.findViewById(R.id.btn_btn2_mmvdetail).performClick(); // gift
		Intent gift = shadowOf(item).getNextStartedActivity();
		assertEquals(SendGiftPage.class.getName(), gift.getComponent().getClassName());
		// The gift page is told what kind of product the item is.
		assertEquals("BELL", gift.getStringExtra("PRODUCT_TYPE"));

		music.findViewById(R.id.tabbtn_top100_bell).performClick();
		music.findViewById(R.id.mymusic_1Depth_bellButton3).performClick(); // sent gifts: none
		Host.loaded(music);
		// This member has sent no gifts, so the page answers with a dialog instead of a list.
		assertTrue(Host.text(Host.dialog()).contains("보낸 선물 내역이 없습니다"));
	}

	@Test
	public void mySettingsShowTheRingJustSet() {
		Billing.setPaying(true);
		Top100Page top = Host.start();
		ViewDetailPage detail = Host.detail(top, 0);
		Host.touch(detail.findViewById(R.id.sel_btn_ring));
		detail.findViewById(R.id.btn_set_ring_viewdetail).performClick();
		shows("필링 설정");
		Host.press(DialogInterface.BUTTON_POSITIVE); // default ring: SET_FRING2
		shows("기본링 설정이 완료되었습니다");
		detail.findViewById(R.id.gnb_menu).performClick();
		detail.findViewById(R.id.gnb_menu_mymusic).performClick();
		Host.back(top, detail);
		MyMusicPage music = Host.loaded(Host.open(top, MyMusicPage.class));

		music.findViewById(R.id.tabbtn_latestsongs_ring).performClick();
		music.findViewById(R.id.mymusic_1Depth_ringButton1).performClick(); // my settings
		Host.loaded(music);
		ExpandableListView settings = (ExpandableListView) music.findViewById(R.id.expandablelist_mymusic_page);
		// Flat position 1 is the default-ring group header; clicking it expands the group and
		// loads its children.
		settings.performItemClick(Host.row(settings, 1), 1, 1); // 기본링: FRING_INFO B
		Host.loaded(music);
		assertTrue(settings.isGroupExpanded(1));
		// The group holds one child: the ring set a moment ago.
		assertEquals(1, settings.getExpandableListAdapter().getChildrenCount(1));
		// With group 1 expanded, its only child sits right under the header, at flat position 2.
		settings.performItemClick(Host.row(settings, 2), 2, 2);
		MyMusicViewDetailPage ring = Host.loaded(Host.open(music, MyMusicViewDetailPage.class));
		String shown = Host.text(ring.findViewById(R.id.scroll_viewdetail));
		assertTrue(shown, shown.contains("봄날의 약속") && shown.contains("설정종류\n기본링"));

		// the ring bought by the set is kept in the re-set box, newest first
		music.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		music.findViewById(R.id.mymusic_1Depth_ringButton2).performClick();
		Host.loaded(music);
		SimpleList box = (SimpleList) music.findViewById(R.id.list_mymusic_page);
		// Two items are in the re-set box, and the ring just bought is at index 0, ahead of the
		// one already there.
		assertEquals(2, box.getCount());
		assertEquals("봄날의 약속", ((BoxProductListInfo) box.getItemAtPosition(0)).getMusicListInfo().getTitle());
	}

	@Test
	public void ringForMeBoxAndDetailComeOverRest() {
		MyMusicPage music = Host.menu(Host.start(), R.id.gnb_menu_mymusic, MyMusicPage.class);
		// The ring-for-me tab has no button of its own: a page above hands back 101010 CallView=RFM.
		music.findViewById(R.id.gnb_search_btn).performClick();
		Intent search = shadowOf(music).getNextStartedActivity();
		assertEquals(SearchPage.class.getName(), search.getComponent().getClassName());
		// Request code 101010 with CallView=RFM is delivered as if the search page had returned
		// it, which turns the page to the ring-for-me tab.
		shadowOf(music).receiveResult(search, 101010, new Intent().putExtra("CallView", "RFM"));
		Host.loaded(music);

		music.findViewById(R.id.mymusic_1Depth_bellButton1).performClick(); // REST storage
		Host.loaded(music);
		SimpleList list = (SimpleList) music.findViewById(R.id.list_mymusic_page);
		// The ring-for-me box holds a single item.
		assertEquals(1, list.getCount());
		assertEquals("Slow Motion", ((BoxProductListInfo) list.getItemAtPosition(0)).getMusicListInfo().getTitle());
		shadowOf((ListView) list).performItemClick(0);
		MyMusicViewDetailPage item = Host.loaded(Host.open(music, MyMusicViewDetailPage.class)); // REST storageinfo
		assertEquals("Slow Motion", ((TextView) item.findViewById(R.id.text_title_viewdetail)).getText().toString());

		item.findViewById(R.id.btn_btn1_mmvdetail).performClick(); // download: the ring-for-me purchase
		shows("링포미 설정\n- 곡명 : Slow Motion");
		Host.press(DialogInterface.BUTTON_POSITIVE); // REST downloaddesc, unpaid
		// The refusal arrives after the dialog closes, so the toast is polled; the account is
		// unpaid and nothing is charged.
		Host.until(() -> Billing.REFUSED_MESSAGE.equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(Billing.charges().isEmpty());
	}

	/** A bell the member bought on another handset (free for a Bellmore member), sent straight to the gateway. */
	private static void bellBoughtElsewhere(int cmid) throws Exception {
		// The app is bypassed entirely, so the purchase already exists when the page first asks
		// for the box.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + CarrierServer.GATEWAY_PORT + "/gw/service.da").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("MSICON", "BELLRING020000AN150000robolectricWFN00000000" + MEMBER);
		c.getOutputStream().write(("<musicon><command>DOWNLOAD_URL</command><cmid>" + cmid + "</cmid><pid>" + cmid
				+ "-MPBL-H</pid><prod-type>BELL</prod-type><prod-subtype>MPBL</prod-subtype></musicon>").getBytes(UTF_8));
		// The gateway answers with error code 0000 on success; any other answer fails the seeding
		// here rather than in a later count.
		assertTrue(new String(c.getInputStream().readAllBytes(), UTF_8).contains("<error>0000</error>"));
	}

	/** Waits for a dialog with this text (the pages' players may hide the spinner before a request ends). */
	private static void shows(String text) {
		// The null check lets polling start before any dialog exists.
		Host.until(() -> Host.dialog() != null && Host.dialog().isShowing() && Host.text(Host.dialog()).contains(text));
	}
}
