/*
 * Runs the app's start-up the way a device would and shows what the user would see first.
 * SplashActivity is launched with a GPS fix set on the LocationManager, and the main looper is
 * advanced until the splash starts another screen. That screen is built from the Intent; if it is
 * the welcome guide, the test moves to its last page and presses the enter button. The final
 * screen's class and visible texts are printed, and its view tree is drawn into a 480x800 PNG.
 * NATIVE graphics mode makes Canvas drawing produce real pixels.
 */
package com.app.niudaojia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (README): the host's part only. Launches SplashActivity, lets it route on, then shows the
 * next screen: its class and visible texts on standard output and a picture in target/start.png.
 * Run it with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		// the device's last GPS fix (Beijing), which the location stand-in hands to the app
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.915);
		fix.setLongitude(116.404);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = null;
		// Each round advances the looper's clock by 100 ms and sleeps 20 ms of real time so
		// background work can post back; 200 rounds allow 20 simulated seconds.
		for (int i = 0; i < 200 && next == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			next = shadowOf(splash).getNextStartedActivity();
			Thread.sleep(20);
		}
		if (next == null) {
			throw new AssertionError("the splash screen did not route on");
		}
		Activity screen = show(next);
		if (screen instanceof WelcomeActivity) {
			// first run: the guide; its last page's button enters the app
			((ViewPager) screen.findViewById(R.id.guideGallery)).setCurrentItem(2);
			screen.findViewById(R.id.welcomsure_img).performClick();
			screen = show(shadowOf(screen).getNextStartedActivity());
		}
		View root = screen.getWindow().getDecorView();
		// The view tree is measured and laid out at exactly the bitmap's 480x800 so the drawing
		// fills the picture.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		// The path is relative to the working directory.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			// PNG is lossless, so Android ignores the quality value of 100.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/start.png");
	}

	/**
	 * Builds the activity named by the Intent's component, then idles the main looper 20 times
	 * with 50 ms real sleeps (about one second) so late posted work shows before the texts are
	 * printed.
	 */
	private static Activity show(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(cls, intent).setup().get();
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		System.out.println("Screen: " + cls.getName());
		printTexts(screen.getWindow().getDecorView());
		return screen;
	}

	/**
	 * Walks the tree depth first; a view that is not VISIBLE is skipped together with all its
	 * children, and empty texts are left out.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
