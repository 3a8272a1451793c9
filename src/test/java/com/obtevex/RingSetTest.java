package com.obtevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.TimePicker;

import com.obtevex.common.info.FRSetInfo;
import com.obtevex.component.list.ExpandableList;
import com.obtevex.page.MyMusicPage;
import com.obtevex.page.Top100Page;
import com.obtevex.page.ViewDetailPage;

import standin.Billing;
import standin.Contacts;

/**
 * The first Top 100 song set as a ring-back tone (time, friend from the contacts picker) and
 * as the ring & bell bundle, and the inputs and the unpaid charge the set refuses; as the ring-plan
 * member 01022223333.
 */
@RunWith(RobolectricTestRunner.class)
public class RingSetTest {

	private Top100Page top;

	@Before
	public void setUp() {
		Host.handset();
		Host.line("01022223333");
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		top = Host.start();
	}

	@Test
	public void timeRingIsChargedAndShownInMySettings() {
		Billing.setPaying(true);
		ViewDetailPage page = ringTab(R.id.radio_layout_setring_time);
		AlertDialog dialog = setRing(page);
		List<TimePicker> pickers = views(shadowOf(dialog).getView(), TimePicker.class);
		pickers.get(0).setCurrentHour(7);
		pickers.get(1).setCurrentHour(22);
		Host.press(page, DialogInterface.BUTTON_POSITIVE);
		assertTrue(Host.text(Host.dialog()).contains("시간대링 설정이 완료되었습니다\n시간대 : 07:00 ~ 22:00"));
		assertEquals("[01022223333 RING 10000001-LNRG-H 1500]", Billing.charges().toString());
		assertEquals("10000001 0722", mySetting(page, 2));
	}

	@Test
	public void friendRingTakesTheNumberPickedFromContacts() {
		Billing.setPaying(true);
		ViewDetailPage page = ringTab(R.id.radio_layout_setring_friend);
		AlertDialog dialog = setRing(page);
		dialog.findViewById(R.id.btn_search_address_friend_ring).performClick();
		Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK + " " + ContactsContract.CommonDataKinds.Phone.CONTENT_URI, pick.getAction() + " " + pick.getData());
		shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Contacts.picked("김하늘")));
		assertEquals("김하늘", ((EditText) dialog.findViewById(R.id.et_search_friend_ring)).getText().toString());
		Host.press(page, DialogInterface.BUTTON_POSITIVE);
		assertTrue(Host.text(Host.dialog()).contains("친구번호별링 설정이 완료되었습니다\n전화번호 : 010-7777-8888"));
		assertEquals("10000001 010077778888", mySetting(page, 4));
	}

	@Test
	public void bundleSetsTheRingAndDownloadsTheBell() {
		Billing.setPaying(true);
		ViewDetailPage page = Host.detail(top, 0);
		AlertDialog dialog = Host.dialog();
		page.findViewById(R.id.btn_set_ringbell_viewdetail).performClick();
		Host.loaded(page);
		assertNotSame(dialog, Host.dialog());
		assertTrue(Host.text(Host.dialog()).contains("링&벨 설정"));
		Host.press(page, DialogInterface.BUTTON_POSITIVE);
		Host.until(() -> shadowOf(page).peekNextStartedService() != null);
		assertTrue(Host.text(Host.dialog()).contains("링&벨 설정 진행 중"));
		String dd = shadowOf(page).getNextStartedService().getDataString();
		assertTrue(dd, dd.startsWith("omadownload://http://api.tuneserver.example:11200/media/dd/"));
		assertEquals("[01022223333 RING 10000001-LNRG-H 1500]", Billing.charges().toString());
	}

	@Test
	public void wrongInputsAndUnpaidChargeAreRefused() {
		ViewDetailPage page = ringTab(R.id.radio_layout_setring_time);
		AlertDialog dialog = setRing(page);
		for (TimePicker picker : views(shadowOf(dialog).getView(), TimePicker.class)) picker.setCurrentHour(9);
		Host.press(page, DialogInterface.BUTTON_POSITIVE);
		assertTrue(Host.text(Host.dialog()).contains("동일한 시간대를\n설정하실 수 없습니다"));

		Host.touch(page.findViewById(R.id.radio_layout_setring_day));
		setRing(page);
		Host.press(page, DialogInterface.BUTTON_POSITIVE);
		assertTrue(Host.text(Host.dialog()).contains("선택하신 요일이 없습니다"));

		SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the date picker starts on the handset's today, not 1970
		Host.touch(page.findViewById(R.id.radio_layout_setring_anniversary));
		dialog = setRing(page);
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		((DatePicker) dialog.findViewById(R.id.datepicker_anniversary_ring)).updateDate(yesterday.get(Calendar.YEAR),
				yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
		Host.press(page, DialogInterface.BUTTON_POSITIVE);
		assertTrue(Host.text(Host.dialog()).contains("현재 날짜보다 이전 날짜를\n선택하실 수 없습니다"));

		Host.touch(page.findViewById(R.id.radio_layout_setring_friend));
		dialog = setRing(page);
		((EditText) dialog.findViewById(R.id.et_search_friend_ring)).setText("0107777");
		Host.press(page, DialogInterface.BUTTON_POSITIVE);
		assertTrue(Host.text(Host.dialog()).contains("전화번호 형식이 잘못되었습니다"));

		Host.touch(page.findViewById(R.id.radio_layout_setring_ring));
		setRing(page);
		Host.press(page, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Billing.REFUSED_MESSAGE, ShadowToast.getTextOfLatestToast());
		assertTrue(Billing.charges().isEmpty());
	}

	/** The ring tab of the first song's page, with this set type chosen. */
	private ViewDetailPage ringTab(int setType) {
		ViewDetailPage page = Host.detail(top, 0);
		Host.touch(page.findViewById(R.id.sel_btn_ring));
		Host.touch(page.findViewById(setType));
		return page;
	}

	/** Taps the ring tab's set button: the join and price checks, then the set type's dialog. */
	private static AlertDialog setRing(ViewDetailPage page) {
		AlertDialog before = Host.dialog();
		page.findViewById(R.id.btn_set_ring_viewdetail).performClick();
		Host.loaded(page);
		assertNotSame(before, Host.dialog());
		return Host.dialog();
	}

	/** Back to the Top 100, then My Music, 필링, 나의 설정 정보 and the set type's group: "cmid param" of the newest setting. */
	private String mySetting(ViewDetailPage page, int group) {
		page.finish();
		MyMusicPage my = Host.menu(top, R.id.gnb_menu_mymusic, MyMusicPage.class);
		my.findViewById(R.id.tabbtn_latestsongs_ring).performClick();
		my.findViewById(R.id.mymusic_1Depth_ringButton1).performClick();
		ExpandableList list = (ExpandableList) my.findViewById(R.id.expandablelist_mymusic_page);
		Host.until(() -> !Host.loading(my) && list.getChildCount() > group);
		list.performItemClick(list.getChildAt(group), group, group);
		Host.until(() -> !Host.loading(my) && list.isGroupExpanded(group));
		ExpandableListAdapter rows = list.getExpandableListAdapter();
		FRSetInfo set = (FRSetInfo) rows.getChild(group, rows.getChildrenCount(group) - 1);
		return set.getCmid() + " " + set.getRingSetParam();
	}

	private static <T> List<T> views(View v, Class<T> type) {
		List<T> out = new ArrayList<T>();
		if (type.isInstance(v)) out.add(type.cast(v));
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(views(((ViewGroup) v).getChildAt(i), type));
		return out;
	}
}
