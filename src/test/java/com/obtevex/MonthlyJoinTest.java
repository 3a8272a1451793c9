package com.obtevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.obtevex.page.MonthlyFreeJoinPage;
import com.obtevex.page.Top100Page;
import com.obtevex.page.ViewDetailPage;

import standin.Billing;

/** Joining a monthly plan (Bellmore, ring, MP3) on MonthlyFreeJoinPage. */
@RunWith(RobolectricTestRunner.class)
public class MonthlyJoinTest {

	@Before
	public void setUp() {
		Host.handset();
	}

	@Test
	public void ringPlanJoinedIsSeenByTheNextRingSet() {
		// Paying is switched on before the start so the join's charge goes through;
		// joinFormRefusals leaves it off and gets the refusal.
		Billing.setPaying(true);
		Top100Page top = Host.start();
		ViewDetailPage detail = Host.detail(top, 0);
		Host.touch(detail.findViewById(R.id.sel_btn_ring));
		detail.findViewById(R.id.btn_set_ring_viewdetail).performClick(); // not a member: the ring plan's page opens
		// Opened from the detail page's ring button, the join page starts with the ring tab
		// selected.
		MonthlyFreeJoinPage join = Host.loaded(Host.open(detail, MonthlyFreeJoinPage.class));
		assertTrue(join.findViewById(R.id.tabbtn_latestsongs_ring).isSelected());

		join.findViewById(R.id.join_button).performClick();
		Host.loaded(join);
		assertTrue(Host.text(join.findViewById(R.id.text_clause)).contains("필링 서비스의 이용 조건"));
		join.findViewById(R.id.check_allow).performClick();
		ok(join, "8001011234567");
		assertTrue(Host.text(Host.dialog()).contains("필링 서비스 가입이 완료되었습니다. 매월 2,200원이 청구됩니다."));
		Host.press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(join.isFinishing()); // opened for one plan, it closes after the join
		// Exactly one charge: the line, JOIN, the plan's code and the 2,200 from the dialog.
		assertEquals(Collections.singletonList("01012345678 JOIN SOC_RNGSVC 2200"), Billing.charges());

		// The detail page is brought back so that the second ring press happens with the join
		// already done.
		Host.back(detail, join);
		detail.findViewById(R.id.btn_set_ring_viewdetail).performClick();
		// the member's ring set dialog (waited for by its text: the page's player may hide the spinner first)
		Host.until(() -> Host.dialog().isShowing() && Host.text(Host.dialog()).contains("필링 설정\n- 곡명 : 봄날의 약속"));
		// A member gets the set dialog at once; no join page is started.
		assertNull(shadowOf(detail).peekNextStartedActivity());

		// the plan page from the menu: the ring plan now says "already joined"
		MonthlyFreeJoinPage again = Host.menu(detail, R.id.menu_fee, MonthlyFreeJoinPage.class);
		joinPlan(again, R.id.tabbtn_latestsongs_ring);
		assertTrue(shadowOf(Host.dialog()).getMessage().toString().startsWith("고객님은 필링 서비스 서비스에\n가입되어 있습니다"));
	}

	@Test
	public void joinFormRefusals() {
		MonthlyFreeJoinPage join = Host.menu(Host.start(), R.id.menu_fee, MonthlyFreeJoinPage.class);
		assertTrue(join.findViewById(R.id.tabbtn_bellingmore).isSelected()); // from the menu: Bellmore first
		join.findViewById(R.id.join_button).performClick();
		Host.loaded(join);
		assertTrue(Host.text(join.findViewById(R.id.text_clause)).contains("벨모아 월정액 서비스의 이용 조건"));

		// Empty input has its own toast, shown before the length is looked at.
		ok(join, "");
		assertEquals("입력된 내용이 없습니다", ShadowToast.getTextOfLatestToast());
		// Lengths 5, 7 and 14 are refused; 6 digits ("800101") and 13 digits pass the number
		// check.
		for (String number : Arrays.asList("12345", "1234567", "80010112345678")) {
			ok(join, number);
			assertEquals(number, "입력 내용을 확인해주세요", ShadowToast.getTextOfLatestToast());
		}
		ok(join, "800101"); // no consent
		assertTrue(Host.text(Host.dialog()).contains("개인정보 수집, 이용 동의가 필요합니다"));
		Host.press(DialogInterface.BUTTON_POSITIVE);

		// With the number accepted, consent is the next check, so ticking it lets the request
		// reach the server.
		join.findViewById(R.id.check_allow).performClick();
		ok(join, "800101"); // unpaid: the server refuses the charge
		assertEquals(Billing.REFUSED_MESSAGE, ShadowToast.getTextOfLatestToast());
		// After a server refusal the form stays open and nothing is charged.
		assertEquals(View.VISIBLE, join.findViewById(R.id.includejoinview).getVisibility());
		assertTrue(Billing.charges().isEmpty());
	}

	@Test
	public void minorIsSentToTheGuardianPath() {
		// On this line, DEV_BASIC_INFO and SVC_JOINABLE_CHK answer as for a minor.
		Host.line("01033334444");
		MonthlyFreeJoinPage join = Host.menu(Host.start(), R.id.menu_fee, MonthlyFreeJoinPage.class);

		// ring plan: DEV_BASIC_INFO says minor, so no terms but the call to the customer centre
		joinPlan(join, R.id.tabbtn_latestsongs_ring);
		assertTrue(Host.text(Host.dialog()).contains("월정액 가입을 위해서 법정대리인 동의가 필요합니다"));
		Host.press(DialogInterface.BUTTON_POSITIVE);
		Intent call = shadowOf(join).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:101", call.getDataString());

		// MP3 plan: SVC_JOINABLE_CHK answers DA-5002, the same guardian dialog
		joinPlan(join, R.id.tabbtn_genre_mp3);
		assertTrue(Host.text(Host.dialog()).contains("월정액 가입을 위해서 법정대리인 동의가 필요합니다"));
		// The second dialog is closed with the other button; only the first answer's call is
		// checked.
		Host.press(DialogInterface.BUTTON_NEGATIVE);

		// Bellmore: the form opens, SVC_JOIN answers DA-5002, its message shows and the form closes
		joinPlan(join, R.id.tabbtn_bellingmore);
		join.findViewById(R.id.check_allow).performClick();
		ok(join, "800101");
		assertTrue(Host.text(Host.dialog()).contains("만 19세 미만 고객은 법정대리인의 동의가 필요합니다."));
		// Unlike the unpaid refusal in joinFormRefusals, DA-5002 from SVC_JOIN closes the form.
		assertEquals(View.GONE, join.findViewById(R.id.includejoinview).getVisibility());
		assertTrue(Billing.charges().isEmpty());
	}

	/** Picks a plan's tab and presses its join button. */
	private static void joinPlan(MonthlyFreeJoinPage page, int tab) {
		Host.touch(page.findViewById(tab));
		Host.loaded(page);
		page.findViewById(R.id.join_button).performClick();
		Host.loaded(page);
	}

	/** Types the ID number and presses OK on the join form. */
	private static void ok(MonthlyFreeJoinPage join, String number) {
		((EditText) join.findViewById(R.id.join_number1)).setText(number);
		join.findViewById(R.id.join_ok).performClick();
		Host.loaded(join);
	}
}
