/*
 * Drives the app's event features end to end under Robolectric: the start-up notice and event
 * popup, the bottom banner, the event and notice lists, the guides, and the greeting app link.
 * Each test begins from a reset server and the default line. It then walks pages through Host,
 * which opens whatever page the previous one started and waits out loading views. CarrierServer
 * records each event entry per line, so tests can check the entries. postMainPopups picks which
 * kind of main popup the next start receives.
 */
package com.obtevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obtevex.component.list.SimpleList;
import com.obtevex.page.EventListPage;
import com.obtevex.page.GuidePage;
import com.obtevex.page.MonthlyFreeJoinPage;
import com.obtevex.page.MyMusicPage;
import com.obtevex.page.Top100Page;

import standin.CarrierServer;
import standin.Handset;

/** Events (start popup, bottom banner, list, detail, entry, songs), notices, guides, the greeting-ring app. */
@RunWith(RobolectricTestRunner.class)
public class EventTest {

	/**
	 * Base of the event web pages: the outer popup and the download button open PAGE plus the
	 * event code plus ".html", e.g. PAGE + "E2024003.html".
	 */
	static final String PAGE = "http://api.tuneserver.example:11200/media/page/";

	/**
	 * Runs before every test, so each test starts with no recorded entries; this is why the entry
	 * lists asserted below hold only this test's codes.
	 */
	@Before
	public void setUp() {
		Host.handset();
	}

	@Test
	public void startPopupsAndEventEntry() {
		Top100Page top = Host.start();
		// The first start shows the notice with its never-show box already ticked; confirming with
		// the box ticked is what keeps the notice away on the next start.
		AlertDialog info = Host.dialog();
		assertTrue(Host.text(info).contains("서비스 점검"));
		assertTrue(((CheckBox) info.findViewById(R.id.checkbox_never_showdlg)).isChecked());
		info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// the notice is not shown again, so the event popup is: consent, entry, the event's songs
		top = Host.start();
		// With the notice gone, the next start shows the event popup instead.
		assertEquals(View.VISIBLE, top.findViewById(R.id.view_event_popup).getVisibility());
		top.findViewById(R.id.btn_ok_event_popup).performClick();
		// OK on the popup first asks for consent in a dialog; confirming it records the entry and
		// opens the event's Top 100 with 10 songs.
		assertTrue(Host.text(Host.dialog()).contains("휴대폰 번호를"));
		Host.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(10, songs(Host.open(top, Top100Page.class)));
		assertEquals(Arrays.asList("E2024001"), CarrierServer.entries(Handset.LINE));

		EventListPage events = Host.menu(top, R.id.menu_event, EventListPage.class);
		SimpleList list = (SimpleList) events.findViewById(R.id.event_list);
		// Four events are listed; the last one (position 3) has ended, so tapping it only shows a
		// dialog. Position 2 opens its detail page, whose OK button returns to the list.
		assertEquals(4, list.getCount());
		list.performItemClick(null, 3, 0);
		assertTrue(Host.text(Host.dialog()).contains("종료된 이벤트 입니다"));
		list.performItemClick(null, 2, 0);
		assertEquals("필링 설정 인증 이벤트", title(events));
		events.findViewById(R.id.layout_ok_button).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		// a second entry: EVENT_JOIN answers N, EVENT_JOIN_CHK Y
		list.performItemClick(null, 0, 0);
		assertEquals("봄맞이 벨소리 페스티벌", title(events));
		events.findViewById(R.id.layout_join_button).performClick();
		Host.press(DialogInterface.BUTTON_POSITIVE);
		Top100Page songs = Host.open(events, Top100Page.class);
		// The songs page started from the detail's join button carries the event code as the
		// EVENTCODE extra.
		assertEquals("E2024001", songs.getIntent().getStringExtra("EVENTCODE"));
		assertEquals(10, songs(songs));

		// An OUTER popup's OK button opens the event's web page rather than the song list, and it
		// still records an entry. The list below holds E2024001 once, so the second join above
		// added no duplicate.
		CarrierServer.postMainPopups("OUTER");
		Top100Page outer = Host.start();
		outer.findViewById(R.id.btn_ok_event_popup).performClick();
		assertEquals(PAGE + "E2024003.html", Host.started(outer).getDataString());
		assertEquals(Arrays.asList("E2024001", "E2024003"), CarrierServer.entries(Handset.LINE));

		// A NOTI popup has no OK button; cancelling hides it, and a later start shows no popup at
		// all.
		CarrierServer.postMainPopups("NOTI");
		Top100Page noti = Host.start();
		assertEquals(View.GONE, noti.findViewById(R.id.btn_ok_event_popup).getVisibility());
		noti.findViewById(R.id.btn_cancel_event_popup).performClick();
		assertEquals(View.GONE, noti.findViewById(R.id.view_event_popup).getVisibility());
		assertEquals(View.GONE, Host.start().findViewById(R.id.view_event_popup).getVisibility());
	}

	@Test
	public void bannerOpensEventDetail() {
		Top100Page top = Host.start();
		ViewGroup banners = (ViewGroup) top.findViewById(R.id.banner_img_lay);
		View scroll = top.findViewById(R.id.banner_img_scrollview);
		assertEquals(View.VISIBLE, top.findViewById(R.id.banner_view).getVisibility());
		assertEquals(3, banners.getChildCount());
		// Each banner's tag holds its event code; three banners are laid out side by side in the
		// scroll view.
		assertEquals("E2024001", banners.getChildAt(0).getTag());
		// 10 s later the next banner slides in, frame by frame as the screen draws
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
		scroll.draw(new Canvas(Bitmap.createBitmap(scroll.getWidth(), scroll.getHeight(), Bitmap.Config.ARGB_8888)));
		assertEquals(scroll.getWidth(), scroll.getScrollX());

		// The scroll view acts on touches, so a tap opens the detail of the banner now shown, the
		// second one (E2024002).
		Host.touch(scroll);
		EventListPage detail = Host.loaded(Host.open(top, EventListPage.class));
		assertEquals("여름 MP3 다운로드 이벤트", title(detail));
		detail.findViewById(R.id.layout_down_button).performClick();
		assertEquals(PAGE + "E2024002.html", Host.started(detail).getDataString());
		assertEquals(Arrays.asList("E2024002"), CarrierServer.entries(Handset.LINE));

		// Closing the banner hides it on this page and on pages opened from it, such as My Music.
		// A fresh start shows it again.
		top.findViewById(R.id.banner_closeBut).performClick();
		assertEquals(View.GONE, top.findViewById(R.id.banner_view).getVisibility());
		MyMusicPage my = Host.menu(top, R.id.gnb_menu_mymusic, MyMusicPage.class);
		assertEquals(View.GONE, my.findViewById(R.id.banner_view).getVisibility());
		assertEquals(View.VISIBLE, Host.start().findViewById(R.id.banner_view).getVisibility());
	}

	@Test
	public void noticesOpenOneAtATime() {
		EventListPage page = Host.menu(Host.start(), R.id.menu_event, EventListPage.class);
		page.findViewById(R.id.tabbtn_notice).performClick();
		ExpandableListView list = Host.loaded(page).findViewById(R.id.notice_list);
		assertEquals(4, list.getExpandableListAdapter().getGroupCount());
		assertTrue(Host.text(list.getChildAt(0)).contains("서비스 점검 안내"));
		// Opening group 1 and then group 0 leaves only group 0 expanded, so the list keeps one
		// notice open at a time; tapping group 0 again collapses it.
		group(list, 1);
		group(list, 0);
		assertTrue(list.isGroupExpanded(0));
		assertFalse(list.isGroupExpanded(1));
		assertTrue(Host.text(list).contains("점검 중에는 다운로드와"));
		group(list, 0);
		assertFalse(list.isGroupExpanded(0));
	}

	@Test
	public void guidesAndPlanLinks() {
		GuidePage page = Host.menu(Host.start(), R.id.menu_use_info, GuidePage.class);
		ExpandableListView list = page.findViewById(R.id.list_guide_page);
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		group(list, 0);
		// Expanding group 0 puts its child row at view index 1, under the header; group 1 does not
		// expand but starts the monthly plan page with Type "Bell".
		assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.guide_join_img).getVisibility());
		group(list, 1);
		Intent plan = Host.started(page);
		assertEquals(MonthlyFreeJoinPage.class.getName(), plan.getComponent().getClassName());
		assertEquals("Bell", plan.getStringExtra("Type"));
	}

	@Test
	public void greetingAppFromTheStoreWhenMissing() {
		GuidePage page = Host.menu(Host.start(), R.id.menu_use_info, GuidePage.class);
		page.findViewById(R.id.tabbtn_latestsongs_ring).performClick();
		ExpandableListView list = Host.loaded(page).findViewById(R.id.list_guide_page);
		assertEquals(3, list.getExpandableListAdapter().getGroupCount());
		ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo store = new PackageInfo();
		store.packageName = "com.priralio.appstore";
		// Only the store package is installed, so picking the greeting guide shows two dialogs and
		// then starts the store intent for the app's product page.
		apps.installPackage(store);

		group(list, 2);
		assertTrue(Host.text(Host.dialog()).contains("인사말 필링은 별도 앱에서"));
		Host.press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(Host.text(Host.dialog()).contains("별도의 App 설치가 필요합니다"));
		Host.press(DialogInterface.BUTTON_POSITIVE);
		Intent intent = Host.started(page);
		assertEquals("ozstore.external.linked", intent.getAction());
		assertEquals("ozstore://STORE/PID=QA6010135120/3", intent.getDataString());

		// once installed, the same choice starts the greeting app
		ComponentName app = new ComponentName("com.priralio.greeting", "com.priralio.greeting.Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		apps.addActivityIfNotPresent(app);
		apps.addIntentFilterForActivity(app, launcher);
		// After the greeting app's launcher activity is registered, one confirmation is enough:
		// the install dialog is skipped and the app's own component starts.
		group(list, 2);
		Host.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(app, Host.started(page).getComponent());
	}

	private static int songs(Top100Page page) {
		return ((SimpleList) Host.loaded(page).findViewById(R.id.list_top100_page)).getCount();
	}

	private static String title(EventListPage page) {
		return ((TextView) Host.loaded(page).findViewById(R.id.text_gnb_page_name)).getText().toString();
	}

	/** A tap on a group's row, then the layout pass. */
	private static void group(ExpandableListView list, int group) {
		// Groups are found through their flat position because an expanded group before them
		// shifts later rows by its children; the idle then runs the layout pass, so getChildAt
		// sees the new rows.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), 0);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
