package com.obtevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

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
import android.provider.ContactsContract;
import android.widget.EditText;

import com.obtevex.component.list.SimpleList;
import com.obtevex.page.MyMusicPage;
import com.obtevex.page.SendGiftPage;
import com.obtevex.page.Top100Page;
import com.obtevex.page.ViewDetailPage;

import standin.Billing;
import standin.Contacts;
import standin.Handset;

/** Sending 봄날의 약속 (10000001) from its detail page as a gift, from the default line 01012345678. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {

	@Before
	public void setUp() {
		Host.handset();
		// The picker's result URI points into this provider, so it has to be registered before the
		// result is read.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
	}

	/** A bell the receiver already has: "send anyway", refused unpaid, then paid; both My Music gift boxes show it. */
	@Test
	public void bellGiftToTypedNumber() {
		Top100Page top = Host.start();
		ViewDetailPage detail = Host.detail(top, 0);
		Host.touch(detail.findViewById(R.id.sel_btn_bell));
		detail.findViewById(R.id.layout_bell_viewdetail).findViewById(R.id.sel_btn_highlight).performClick();
		SendGiftPage gift = gift(detail, R.id.btn_present_bell_viewdetail);
		String page = Host.text(gift.findViewById(android.R.id.content));
		// text(View) puts a newline after each label and value, so this checks them in view order:
		// highlight segment, size, 700 won.
		assertTrue(page, page.contains("벨소리 선물하기\n봄날의 약속\n구간\n하이라이트\n용량\n320.0 KB\n정보료\n700 원/VAT별도"));
		// The receiver already owns this bell, so a confirm dialog comes before any charge.
		assertTrue(sendTo(gift, "01022223333").contains("받는 분이 이미 가지고 있는 벨소리입니다"));
		Host.press(gift, DialogInterface.BUTTON_POSITIVE);
		// While billing refuses, the send ends in a toast and records no charge; the single charge
		// below is the paid one.
		assertEquals(Billing.REFUSED_MESSAGE, ShadowToast.getTextOfLatestToast());
		Billing.setPaying(true);
		// A second send asks about the owned bell again.
		send(gift);
		Host.press(gift, DialogInterface.BUTTON_POSITIVE);
		assertTrue(Host.text(Host.dialog()).contains("벨소리 선물하기가 완료되었습니다"));
		Host.press(gift, DialogInterface.BUTTON_POSITIVE);
		assertTrue(gift.isFinishing());
		// One charge line: sender, gift, the content id with a suffix, receiver, and the 700 won
		// shown on the page.
		assertEquals(Arrays.asList("01012345678 GIFT 10000001-MPBL-H 01022223333 700"), Billing.charges());
		assertTrue(box(top, R.id.mymusic_1Depth_bellButton3).matches("(?s)1 .*봄날의 약속.*"));
		// The line is set before the next start, so the start below acts as the receiver.
		Host.line("01022223333");
		assertTrue(box(Host.start(), R.id.mymusic_1Depth_bellButton2).matches("(?s)2 .*봄날의 약속.*"));
	}

	/** An MP3 to a contact chosen in the contacts picker: the field shows the name, the gift goes to the contact's number. */
	@Test
	public void mp3GiftToPickedContact() {
		SendGiftPage gift = gift(Host.detail(Host.start(), 0), R.id.btn_present_mp3_viewdetail);
		String page = Host.text(gift.findViewById(android.R.id.content));
		assertTrue(page, page.contains("MP3 선물하기\n봄날의 약속\n구간\n전체\n용량\n8.9 MB\n정보료\n800 원/VAT별도"));
		gift.findViewById(R.id.btn_search_address_mymusic_sendgift).performClick();
		Intent pick = shadowOf(gift).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The contact's URI comes back as the picker's result, as the system would hand it.
		shadowOf(gift).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Contacts.picked("김하늘")));
		assertEquals("김하늘", ((EditText) gift.findViewById(R.id.et_search_sendgift)).getText().toString());
		Billing.setPaying(true);
		send(gift);
		assertTrue(Host.text(Host.dialog()).contains("MP3 선물하기가 완료되었습니다"));
		// The field shows the name while the charge goes to the contact's number.
		assertEquals(Arrays.asList("01012345678 GIFT 10000001-MP3HIG 01077778888 800"), Billing.charges());
	}

	/** A ring: empty, short and own numbers refused by the page, a non-subscriber and a minor by the server; then one goes through. */
	@Test
	public void refusedEntries() {
		ViewDetailPage detail = Host.detail(Host.start(), 0);
		Host.touch(detail.findViewById(R.id.sel_btn_ring));
		SendGiftPage gift = gift(detail, R.id.btn_present_ring_viewdetail);
		assertTrue(sendTo(gift, "").contains("입력된 전화번호가 없습니다"));
		assertTrue(sendTo(gift, "0101234").contains("전화번호 형식이 잘못되었습니다"));
		// Sending to the own number gives only a toast, no dialog, so sendTo answers "".
		assertEquals("", sendTo(gift, Handset.LINE));
		assertEquals("자기자신에게는 선물을 하실 수 없습니다", ShadowToast.getTextOfLatestToast());
		assertTrue(sendTo(gift, "01044445555").contains("LG U+ 가입자에게만 선물하실 수 있습니다"));
		assertTrue(sendTo(gift, "01033334444").contains("전화번호 형식이 잘못되었습니다"));
		Billing.setPaying(true);
		// No confirm step here, so the dialog after the send is the completion itself.
		assertTrue(sendTo(gift, "01022223333").contains("필링 선물하기가 완료되었습니다"));
		assertEquals(Arrays.asList("01012345678 GIFT 10000001-LNRG-H 01022223333 1500"), Billing.charges());
	}

	/** Opens My Music from the Top 100's menu and one of its boxes: the row count and the first row's text. */
	private static String box(Top100Page top, int button) {
		MyMusicPage my = Host.menu(top, R.id.gnb_menu_mymusic, MyMusicPage.class);
		my.findViewById(button).performClick();
		Host.loaded(my);
		SimpleList list = (SimpleList) my.findViewById(R.id.list_mymusic_page);
		return list.getCount() + " " + Host.text(Host.row(list, 0));
	}

	private static SendGiftPage gift(ViewDetailPage detail, int button) {
		detail.findViewById(button).performClick();
		return Host.loaded(Host.open(detail, SendGiftPage.class));
	}

	/** Clears the field as a user does (select all, delete), types the number key by key and sends; the new dialog's text, or "". */
	private static String sendTo(SendGiftPage gift, String number) {
		EditText field = (EditText) gift.findViewById(R.id.et_search_sendgift);
		field.selectAll();
		field.getText().clear();
		for (char c : number.toCharArray()) {
			field.append(String.valueOf(c));
		}
		AlertDialog before = Host.dialog();
		send(gift);
		// With no new dialog the latest one is the same object, so identity tells whether the send
		// showed one.
		return Host.dialog() == before ? "" : Host.text(Host.dialog());
	}

	private static void send(SendGiftPage gift) {
		gift.findViewById(R.id.btn_sendgift_mymusic_sendgift).performClick();
		Host.loaded(gift);
	}
}
