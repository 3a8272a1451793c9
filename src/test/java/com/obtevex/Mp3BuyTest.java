package com.obtevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.obtevex.page.MonthlyFreeJoinPage;
import com.obtevex.page.ViewDetailPage;

import standin.Billing;
import standin.CarrierServer;

/** Buying a song as an MP3 from its detail page (봄날의 약속, 10000001, whose MP3HIG the handsets take). */
@RunWith(RobolectricTestRunner.class)
public class Mp3BuyTest {

	@Before
	public void setUp() {
		Host.handset();
	}

	/** A music-plan member buys on a credit: no charge, the carrier's downloader gets the file, one credit fewer. */
	@Test
	public void memberBuysOnACredit() {
		// This line is a music-plan member with 5 credits.
		Host.line("01022223333");
		ViewDetailPage page = Host.detail(Host.start(), 0);
		Host.touch(page.findViewById(R.id.sel_btn_mp3));
		String dialog = buy(page);
		assertTrue(dialog, dialog.contains("음악 다운로드 30 이용 중") && dialog.contains("(잔여건수 : 5건)") && dialog.contains("이용권 차감 : 1곡"));
		Host.press(page, DialogInterface.BUTTON_POSITIVE);
		assertDownloaded(page);
		assertEquals(Collections.emptyList(), Billing.charges());
		// The first buy used one credit: 5 becomes 4.
		dialog = buy(page);
		assertTrue(dialog, dialog.contains("(잔여건수 : 4건)"));
	}

	/** A member without credits: the price changed after the quote (8303), the new price is shown and paid. */
	@Test
	public void changedPriceIsShownAgainAndPaid() {
		Host.line("01055556666");
		ViewDetailPage page = Host.detail(Host.start(), 0);
		String dialog = buy(page);
		assertTrue(dialog, dialog.contains("(잔여건수 : 0건)") && dialog.contains("개별구매 : 800원"));
		// The price is raised between the 800 quote and OK, so the purchase meets the changed
		// price (8303).
		CarrierServer.setPrice("MP3HIG", 900);
		Host.press(page, DialogInterface.BUTTON_POSITIVE);
		dialog = Host.text(Host.dialog());
		assertTrue(dialog, dialog.contains("MP3 가격 변경 안내") && dialog.contains("개별구매 : 900원"));
		// Paying starts only now, so the 900 confirmation is the one charge recorded.
		Billing.setPaying(true);
		Host.press(page, DialogInterface.BUTTON_POSITIVE);
		assertDownloaded(page);
		assertEquals(Arrays.asList("01055556666 DOWNLOAD 10000001-MP3HIG 900"), Billing.charges());
	}

	/** Not a member: the plan is offered (MP3 join page); buying unpaid is refused with the server's message. */
	@Test
	public void nonMemberIsOfferedThePlanAndRefusedUnpaid() {
		ViewDetailPage page = Host.detail(Host.start(), 0);
		String dialog = buy(page);
		assertTrue(dialog, dialog.contains("개별구매 : 800원") && dialog.contains("월정액 가입"));
		Host.press(page, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Billing.REFUSED_MESSAGE, ShadowToast.getTextOfLatestToast());
		// A refused buy starts no downloader.
		assertNull(shadowOf(page).getNextStartedService());
		// The first dialog was answered, so the purchase dialog is opened again to reach its join
		// button.
		buy(page);
		Host.dialog().findViewById(R.id.btn_fee_join_mp3dwn).performClick();
		Intent join = shadowOf(page).getNextStartedActivity();
		assertEquals(MonthlyFreeJoinPage.class.getName(), join.getComponent().getClassName());
		// The join page learns which plan from the Type extra.
		assertEquals("Mp3", join.getStringExtra("Type"));
	}

	/** A handset that cannot take MP3 is refused with the app's text, before any dialog. */
	@Test
	public void oldHandsetIsRefused() {
		Host.line("01088889999");
		ViewDetailPage page = Host.detail(Host.start(), 0);
		// The dialog shown before the tap is kept so that assertSame proves no new one opened.
		AlertDialog before = Host.dialog();
		page.findViewById(R.id.btn_download_mp3_viewdetail).performClick();
		Host.loaded(page);
		assertEquals("MP3 다운로드를 지원하지 않습니다", ShadowToast.getTextOfLatestToast());
		assertSame(before, Host.dialog());
	}

	/** Taps the MP3 download button; the text of the purchase dialog it opens. */
	private static String buy(ViewDetailPage page) {
		page.findViewById(R.id.btn_download_mp3_viewdetail).performClick();
		Host.loaded(page);
		return Host.text(Host.dialog());
	}

	/**
	 * The purchase ended with the carrier's downloader started as a service: action RUN and an
	 * omadownload URL wrapping the media server's http address.
	 */
	private static void assertDownloaded(Activity page) {
		Intent downloader = shadowOf(page).getNextStartedService();
		assertEquals("android.intent.action.RUN", downloader.getAction());
		assertTrue(downloader.getDataString(), downloader.getDataString().startsWith("omadownload://http://api.tuneserver.example:11200/media/dd/"));
	}
}
