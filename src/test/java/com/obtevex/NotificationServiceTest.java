/*
 * Tests the notification switch on NoticeServicePage together with NotiService, which stores a
 * cycle, schedules RTC alarms and posts notifications. Each test sets the handset clock with
 * clock, then flips the switch by tapping its handle with slide. The tests then act as the system:
 * started takes the app's last service intent, and run builds NotiService for it and waits until
 * the alarm changes and the service stops itself. fire empties the running-task list so the
 * service sees the app as closed, and tap sends a notification's content intent and builds the
 * page it starts. The stored cycle is read back as {time, interval in days, start day}.
 */
package com.obtevex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obtevex.component.ui.SlideOnOffButton;
import com.obtevex.config.SharedPreferencesManage;
import com.obtevex.page.EventListPage;
import com.obtevex.page.NoticeServicePage;
import com.obtevex.page.NotiService;
import com.obtevex.page.ViewDetailPage;

import standin.CarrierServer;

/**
 * The notification switch and NotiService. NotiService reads the time with
 * System.currentTimeMillis(); instrumented, it reads the handset's clock, which SystemClock sets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.obtevex.page.NotiService")
public class NotificationServiceTest {

	/**
	 * The same pattern sets the clock and formats alarm trigger times, both in the default time
	 * zone, so alarm strings compare directly with the times passed to clock.
	 */
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private Application app;
	private ShadowAlarmManager alarms;
	private ShadowActivityManager tasks;
	/**
	 * Set by openPage and read by slide, so slide needs openPage to have run first.
	 */
	private NoticeServicePage page;

	@Before
	public void setUp() {
		Host.handset();
		app = RuntimeEnvironment.getApplication();
		// Shadows kept for the whole test: the alarms are only read, while fire rewrites the task
		// list.
		alarms = shadowOf(app.getSystemService(AlarmManager.class));
		tasks = shadowOf(app.getSystemService(ActivityManager.class));
	}

	@Test
	public void turnOnNotifyTapAndTurnOff() throws Exception {
		// June 8 gives 8 % 7 = 1, which is not the start day, so the first alarm cannot fall on
		// this day.
		clock("2026-06-08 10:00:00");
		turnOn();
		// Time 14:30:00, an interval of 7 days and start day 3.
		assertArrayEquals(new int[] { 143000, 7, 3 }, SharedPreferencesManage.getServicesCycle(app));
		run(started()); // the app is on screen: no notification, only the alarm, on the start day (10 % 7 = 3)
		// June 10 is the first day on or after June 8 with day % 7 = 3, and 14:30 is still ahead.
		assertEquals("2026-06-10 14:30:00", alarm());

		// One second past the alarm, so this day's time has already gone and the next alarm moves
		// one interval on.
		clock("2026-06-10 14:30:01"); // the alarm goes off with the app closed
		Notification recommendation = fire();
		assertEquals("U+ 뮤직벨링 추천곡 알림", recommendation.extras.getCharSequence(Notification.EXTRA_TITLE));
		// 17 % 7 = 3: one interval after June 10.
		assertEquals("2026-06-17 14:30:00", alarm());
		ViewDetailPage detail = tap(recommendation, ViewDetailPage.class);
		assertEquals("너에게 가는 길", ((TextView) detail.findViewById(R.id.text_title_viewdetail)).getText().toString());
		// Once the page has opened from the notification, no notification is left under id 12345.
		assertNull(notifications().getNotification(12345));

		clock("2026-06-17 14:30:01"); // the recommendation is seen: the event comes next
		Notification event = fire();
		assertEquals("U+ 뮤직벨링 추천 이벤트 알림", event.extras.getCharSequence(Notification.EXTRA_TITLE));
		EventListPage eventPage = Host.loaded(tap(event, EventListPage.class));
		assertEquals("여름 MP3 다운로드 이벤트", ((TextView) eventPage.findViewById(R.id.text_gnb_page_name)).getText().toString());

		slide();
		Host.until(() -> "알림이 해제되었습니다".equals(ShadowToast.getTextOfLatestToast()));
		Intent off = started();
		// The off intent is started directly rather than through run, and the check is only that
		// every alarm has been cleared.
		Robolectric.buildService(NotiService.class, off).create().startCommand(0, 1);
		assertEquals(Collections.emptyList(), alarms.getScheduledAlarms());
	}

	/** addNextNotify's rules: on the start day before the request time, after it, and across a month's end. */
	@Test
	public void nextAlarmFromTheStartDay() throws Exception {
		clock("2026-06-10 09:00:00");
		turnOn();
		run(started());
		assertEquals("2026-06-10 14:30:00", alarm());
		// 15:00 is past this day's 14:30, so the alarm cannot be set for today.
		clock("2026-06-10 15:00:00");
		// The alarm's own saved intent is run, as the system would run it when the alarm fires.
		run(alarms.peekNextScheduledAlarm().operation);
		assertEquals("2026-06-17 14:30:00", alarm()); // one interval on (not start-day days)
		// Under the day % 7 = 3 rule June has no day 31, and July's first matching day is the 3rd.
		clock("2026-06-30 15:00:00");
		run(alarms.peekNextScheduledAlarm().operation);
		assertEquals("2026-07-03 14:30:00", alarm()); // July 1 is in another month: its start day
	}

	@Test
	public void rejectedCycleLeavesItOff() {
		CarrierServer.setCycle("143000", "3", "7"); // a start day beyond the interval
		openPage();
		slide();
		// The server refuses the cycle, so the page shows a failure toast and turns the switch
		// back.
		Host.until(() -> "설정 실패 네트워크 오류".equals(ShadowToast.getTextOfLatestToast()));
		SlideOnOffButton button = (SlideOnOffButton) page.findViewById(R.id.slideButton);
		Host.until(() -> !button.isChecked());
		// -1 in every slot means no cycle is stored.
		assertArrayEquals(new int[] { -1, -1, -1 }, SharedPreferencesManage.getServicesCycle(app));
		assertFalse(SharedPreferencesManage.getServicesCheck(app));
		// Every service start left in the queue asks to cancel, so nothing was started that would
		// schedule an alarm.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			assertEquals(true, i.getBooleanExtra("Cancel", false));
		}
	}

	private void openPage() {
		page = Host.menu(Host.start(), R.id.menu_notice, NoticeServicePage.class);
		SlideOnOffButton button = (SlideOnOffButton) page.findViewById(R.id.slideButton);
		// Waits for the switch to read off before any test slides it.
		Host.until(() -> !button.isChecked());
	}

	private void turnOn() {
		openPage();
		slide();
		// After this toast the cycle has been stored and the service intent queued.
		Host.until(() -> "알림이 설정되었습니다".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A tap on the switch's handle, which slides it over. */
	private void slide() {
		SlideOnOffButton button = (SlideOnOffButton) page.findViewById(R.id.slideButton);
		View handle = button.getHandle();
		// A touch one pixel inside the handle's top-left corner.
		float x = handle.getLeft() + 1, y = handle.getTop() + 1;
		long t = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Down and up at the same point, 50 ms apart: a tap rather than a drag.
		button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	private void clock(String time) throws ParseException {
		SystemClock.setCurrentTimeMillis(format.parse(time).getTime());
	}

	/** The last service intent the app started. */
	private Intent started() {
		// The queue is drained, so a later call sees only intents started after this one; the
		// result is null if nothing was started.
		Intent last = null;
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			last = i;
		}
		return last;
	}

	/**
	 * The system's part: runs NotiService for an intent and lets its request finish (it sets a new
	 * alarm). The service stays started until then.
	 */
	private void run(Intent intent) {
		// Remembered so the wait can tell when the service has replaced the alarm.
		ScheduledAlarm before = alarms.peekNextScheduledAlarm();
		NotiService service = Robolectric.buildService(NotiService.class, intent).create().get();
		service.onStartCommand(intent, 0, 1);
		// The service is still running right after onStartCommand, which shows it waits for its
		// request before stopping itself.
		assertFalse(shadowOf(service).isStoppedBySelf());
		Host.until(() -> alarms.peekNextScheduledAlarm() != before);
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	private void run(PendingIntent operation) {
		run(shadowOf(operation).getSavedIntent());
	}

	/** The alarm goes off while the app is not running; the notification it posts. */
	private Notification fire() {
		// The current task list is copied so it can be restored, and later pages again count as on
		// screen.
		List<ActivityManager.RunningTaskInfo> onTop = new ArrayList<>(app.getSystemService(ActivityManager.class).getRunningTasks(1));
		tasks.setTasks(Collections.emptyList());
		run(alarms.peekNextScheduledAlarm().operation);
		tasks.setTasks(onTop);
		// Id 12345 is the one posted by the service; the recommendation and the event use the same
		// id.
		return notifications().getNotification(12345);
	}

	private <T extends Activity> T tap(Notification notification, Class<T> pageClass) throws Exception {
		// Sending the content intent records an activity start on the application shadow, and the
		// page is then built from that exact intent.
		notification.contentIntent.send();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(pageClass.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(pageClass, intent).setup().get();
	}

	private String alarm() {
		ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// RTC alarms follow the wall clock, which is what clock sets.
		assertEquals(AlarmManager.RTC, alarm.getType());
		return format.format(alarm.getTriggerAtMs());
	}

	private ShadowNotificationManager notifications() {
		return shadowOf(app.getSystemService(NotificationManager.class));
	}
}
