/*
 * Robolectric tests of buying a song as a bell. A detail page or the quick player opens a price
 * dialog. Its download button either starts the downloader service and records a charge in
 * Billing, or shows the server's refusal as a toast. A third test checks that the dialog's join
 * button opens the monthly plan page and downloads nothing.
 */
package com.obtevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.obtevex.common.info.BoxProductListInfo;
import com.obtevex.component.list.SimpleList;
import com.obtevex.component.ui.QuickMusicPlayerView;
import com.obtevex.page.MonthlyFreeJoinPage;
import com.obtevex.page.MyMusicPage;
import com.obtevex.page.Top100Page;
import com.obtevex.page.ViewDetailPage;

import standin.Billing;
import standin.Handset;

/** Buying a song as a bell and handing it to the carrier's downloader (the default line has no bell plan). */
@RunWith(RobolectricTestRunner.class)
public class BellPurchaseTest {

	@Before
	public void setUp() {
		Host.handset();
	}

	@Test
	public void paidBellGoesToTheDownloaderAndIntoTheBellBox() {
		// With paying on, the download goes through and Billing records one charge.
		Billing.setPaying(true);
		Top100Page top = Host.start();
		ViewDetailPage detail = Host.detail(top, 0);
		Host.touch(detail.findViewById(R.id.sel_btn_bell));
		AlertDialog price = bellDialog(detail, detail.findViewById(R.id.btn_set_bell_viewdetail));
		assertTrue(Host.text(price), Host.text(price).contains("벨소리 설정"));
		download(detail, price);

		// getNextStartedService hands back the services started so far, oldest first, so this is
		// the first service the purchase started.
		Intent downloader = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals("android.intent.action.RUN", downloader.getAction());
		// Exactly one charge: the line, DOWNLOAD, the product id and the price 700.
		assertEquals(Collections.singletonList(Handset.LINE + " DOWNLOAD 10000001-MPBL-H 700"), Billing.charges());

		// The detail page, opened over top, finishes through AdapterPage.movePage with 101010 and
		// CallPage MyMusicPage. Host.back hands that result to top, which then opens MyMusicPage.
		detail.findViewById(R.id.gnb_menu_mymusic).performClick();
		Host.back(top, detail);
		MyMusicPage myMusic = Host.loaded(Host.open(top, MyMusicPage.class));
		myMusic.findViewById(R.id.mymusic_1Depth_bellButton1).performClick(); // 다운로드 보관함
		Host.loaded(myMusic);
		SimpleList bells = (SimpleList) myMusic.findViewById(R.id.list_mymusic_page);
		// The download box lists the bought bell first, and the downloader's data URI ends with
		// that item's box code.
		BoxProductListInfo bought = (BoxProductListInfo) bells.getItemAtPosition(0);
		assertEquals("봄날의 약속 10000001-MPBL-H", bought.getMusicListInfo().getTitle() + " " + bought.getPid());
		assertEquals("omadownload://http://api.tuneserver.example:11200/media/dd/" + bought.getBoxCode() + ".dd", downloader.getDataString());
	}

	/** The dialog shows this bell, not what another item's dialog left (here 우리의 여름's MP3 offer). */
	@Test
	public void unpaidBellIsRefusedWithTheServersMessage() {
		// Billing is not set paying in this test, and the download is expected to be refused.
		Top100Page top = Host.start();
		// Row 34's MP3 dialog is opened and cancelled first, so any text it left behind would show
		// up in the bell dialog below.
		ViewDetailPage other = Host.detail(top, 34);
		other.findViewById(R.id.btn_download_mp3_viewdetail).performClick();
		Host.loaded(other);
		assertTrue(Host.text(Host.dialog()), Host.text(Host.dialog()).contains("곡명 : 우리의 여름"));
		Host.press(DialogInterface.BUTTON_NEGATIVE);
		other.onBackPressed();

		QuickMusicPlayerView quick = Host.quickPlayer(top);
		// This time the bell dialog comes from the quick player over top, not from a detail page.
		AlertDialog price = bellDialog(top, quick.findViewById(R.id.btn_set_quickplayer_bell));
		String text = Host.text(price);
		assertTrue(text, text.contains("곡명 : 봄날의 약속") && text.contains("구간 : 하이라이트") && text.contains("정보료 : 700원"));
		download(top, price);

		// The refusal text is Billing's message. No service is started and nothing is charged.
		assertEquals(Billing.REFUSED_MESSAGE, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		assertTrue(Billing.charges().isEmpty());
	}

	@Test
	public void joinButtonOpensTheBellPlanAndDownloadsNothing() {
		Billing.setPaying(true); // a download started by mistake would go through
		Top100Page top = Host.start();
		ViewDetailPage detail = Host.detail(top, 0);
		Host.touch(detail.findViewById(R.id.sel_btn_bell));
		AlertDialog price = bellDialog(detail, detail.findViewById(R.id.btn_set_bell_viewdetail));
		shadowOf(price).getView().findViewById(R.id.btn_fee_join_mp3dwn).performClick(); // 월정액 가입

		// Waiting until neither page shows loading gives any download started by the click time to
		// appear before the checks.
		MonthlyFreeJoinPage join = Host.open(detail, MonthlyFreeJoinPage.class);
		Host.until(() -> !Host.loading(join) && !Host.loading(detail));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		assertTrue(Billing.charges().isEmpty());
		// The bell tab is preselected, so the join button offers the bell plan.
		assertTrue(join.findViewById(R.id.tabbtn_bellingmore).isSelected());
		join.findViewById(R.id.join_button).performClick();
		Host.loaded(join);
		assertEquals("벨모아 월정액", Host.text(join.findViewById(R.id.join_name_text)).trim());
	}

	/** Presses a bell button and returns the price dialog the page then shows. */
	private static AlertDialog bellDialog(Activity page, View bellButton) {
		bellButton.performClick();
		Host.loaded(page);
		AlertDialog price = Host.dialog();
		// The dialog must be showing before the caller reads its text or presses a button.
		assertTrue(price.isShowing());
		return price;
	}

	/** Presses the dialog's "다운로드" and waits for the page's request to end. */
	private static void download(Activity page, AlertDialog price) {
		// Checking the label first makes a dialog with other buttons fail here instead of pressing
		// the wrong action.
		assertEquals("다운로드", price.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		Host.press(page, DialogInterface.BUTTON_POSITIVE);
	}
}
