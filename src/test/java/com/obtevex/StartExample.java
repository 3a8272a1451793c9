package com.obtevex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.obtevex.common.info.MusicListInfo;
import com.obtevex.component.list.SimpleList;
import com.obtevex.page.Top100Page;

/**
 * The start example: the stand-in servers and a U+ handset on Robolectric, LoadingPage launched as
 * the launcher does, and what the Top 100 screen then shows. Run: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() {
		Host.handset();
		Top100Page top = Host.start();
		SimpleList list = (SimpleList) top.findViewById(R.id.list_top100_page);
		System.out.println("Top 100 (" + list.getCount() + " rows):");
		for (int i = 0; i < list.getCount(); i++) {
			MusicListInfo row = (MusicListInfo) list.getItemAtPosition(i);
			System.out.println((i + 1) + ". " + row.getTitle() + " - " + row.getArtistName());
		}
	}
}
