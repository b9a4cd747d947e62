package com.app.niudaojia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.app.constants.NdjContants;
import com.baidu.mapapi.map.MapView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class StartTest extends AppTestBase {

	/**
	 * Each wait round moves the looper's clock on by one simulated second, then looks for a
	 * started screen; the one-element array lets the lambda hand the Intent back.
	 */
	private static Intent routeFromSplash() throws Exception {
		final SplashActivity splash = open(SplashActivity.class);
		final Intent[] next = new Intent[1];
		waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			next[0] = nextStarted(splash);
			return next[0] != null;
		});
		return next[0];
	}

	@Test
	public void firstRunShowsTheGuideThenTheMainScreen() throws Exception {
		// The first run goes to the guide and the second to the main screen, so the splash keeps a
		// record of the first run between the two calls.
		assertEquals(WelcomeActivity.class.getName(), routeFromSplash().getComponent().getClassName());
		Intent second = routeFromSplash();
		assertEquals(MainActivity.class.getName(), second.getComponent().getClassName());
		assertEquals(0, second.getIntExtra(SplashActivity.FLAG, -1));
	}

	@Test
	public void guideLastPageEntersTheApp() {
		WelcomeActivity guide = open(WelcomeActivity.class);
		View enter = guide.findViewById(R.id.welcomsure_img);
		// The enter button stays hidden until the last page, index 2, is shown.
		assertEquals(View.GONE, enter.getVisibility());
		((ViewPager) guide.findViewById(R.id.guideGallery)).setCurrentItem(2);
		assertEquals(View.VISIBLE, enter.getVisibility());
		enter.performClick();
		assertEquals(MainActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
	}

	@Test
	public void newVersionShowsTheUpdatePrompt() throws Exception {
		backend.setLatestVersion("2.0", "0");
		try {
			SplashActivity splash = open(SplashActivity.class);
			waitUntil(() -> ShadowDialog.getLatestDialog() != null);
			assertEquals("更新提示", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.title));
			ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
			// Confirming the update finishes the splash screen.
			assertEquals(true, splash.isFinishing());
			// cancelling an update that is not forced goes on into the app
			SplashActivity later = open(SplashActivity.class);
			// getLatestDialog still returns the first splash's dialog, so the wait is on isShowing
			// rather than on a non-null dialog.
			waitUntil(() -> ShadowDialog.getLatestDialog().isShowing());
			ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
			assertEquals(MainActivity.class.getName(), nextStarted(later).getComponent().getClassName());
		} finally {
			// Putting back version "1.0" keeps the prompt out of the other tests.
			backend.setLatestVersion("1.0", "0");
		}
	}

	@Test
	public void mainScreenLocatesMeAndMarksNearbyDrivers() throws Exception {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.915);
		fix.setLongitude(116.404);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		MapView map = (MapView) open(MainActivity.class).findViewById(R.id.bmapView);
		// my place, then the two seeded drivers near Beijing
		waitUntil(() -> PayTest.overlays(map).size() == 3);
		assertEquals(39.915, map.getMap().getMapStatus().target.latitude, 1e-6);
		// a drag far west, away from the drivers: theirs go and my place stays
		PlaceTest.drag(map, 20000, 0);
		waitUntil(() -> PayTest.overlays(map).size() == 1);
	}

	@Test
	public void loggedInMainScreenRestoresTheProfile() throws Exception {
		logIn("13900000001");
		// The controller is kept so the activity can be paused and resumed.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		waitUntil(() -> pref(NdjContants.UID).length() > 0);
		// The profile is checked after a pause and resume, once the UID has been saved.
		main.pause().resume();
		assertEquals("13900000001", text(main.get().getWindow().getDecorView(), R.id.nickname));
		// The phone label keeps the first three and the last four digits: 13900000001 shows as
		// 139****0001.
		assertEquals("139****0001", text(main.get().getWindow().getDecorView(), R.id.phone_num));
		assertNotNull(backend.user("13900000001"));
	}
}
