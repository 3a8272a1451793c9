package com.obtevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.DialogInterface;

import com.obtevex.common.info.MusicListInfo;
import com.obtevex.component.list.SimpleList;
import com.obtevex.page.LoadingPage;
import com.obtevex.page.Top100Page;

import standin.CarrierServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		Host.handset();
	}

	@After
	public void tearDown() {
		System.clearProperty("handset.ROAMING_AREA");
		System.clearProperty("handset.CURRENTCH");
	}

	@Test
	public void startOpensTheServersTop100() {
		Top100Page top = Host.start();
		SimpleList list = (SimpleList) top.findViewById(R.id.list_top100_page);
		assertEquals(64, list.getCount());
		assertEquals("봄날의 약속", ((MusicListInfo) list.getItemAtPosition(0)).getTitle());
		assertEquals("너에게 가는 길", ((MusicListInfo) list.getItemAtPosition(6)).getTitle());
	}

	/** On LTE the gateway header carries the number encrypted, as on 3G. */
	@Test
	public void startOnLteOpensTheServersTop100() {
		System.setProperty("handset.CURRENTCH", "L");
		Top100Page top = Host.start();
		assertEquals(64, ((SimpleList) top.findViewById(R.id.list_top100_page)).getCount());
	}

	@Test
	public void startWithTheServerDownOpensAnEmptyTop100WithTheNetworkError() {
		CarrierServer.stop();
		try {
			Top100Page top = Host.start();
			assertEquals(0, ((SimpleList) top.findViewById(R.id.list_top100_page)).getCount());
			assertTrue(ShadowToast.showedToast(top.getString(R.string.network_error_comment)));
			assertTrue(String.valueOf(ShadowToast.shownToastCount()), ShadowToast.shownToastCount() < 5);
		} finally {
			CarrierServer.start();
		}
	}

	@Test
	public void handsetAbroadIsStopped() {
		System.setProperty("handset.ROAMING_AREA", "1");
		LoadingPage loading = Host.launch();
		assertTrue(Host.text(Host.dialog()).contains("저작권 사유로 해외에서 이용할 수 없습니다"));
		Host.press(DialogInterface.BUTTON_POSITIVE);
		Host.until(loading::isFinishing);
	}
}
