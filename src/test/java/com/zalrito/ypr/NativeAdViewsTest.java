/*
 * Tests both ad views end to end in Robolectric. Each helper builds a view, loads its slot from
 * the inventory file chosen in setUp, and idles the main looper so the posted answer is handled
 * before any assertion. Every callback, including the icon's button text, is appended to calls, so
 * the tests assert the exact order of events. shown() counts the children of the activity's
 * content view, which is how a test sees whether an ad is on screen.
 */
package com.zalrito.ypr;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.opos.mobaddemo.R;
import com.zalrito.wnb.hamqxv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Both ad views as a host app uses them, with the stand-in SDK serving src/test/resources/ads.properties. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdViewsTest {

	Activity activity;
	/**
	 * JUnit builds a new instance for each test method, so this list starts empty in every test
	 * and can be compared with exact lists.
	 */
	final List<String> calls = new ArrayList<>();
	final hamqxv cb = new hamqxv() {
		public void onClose(boolean b) { calls.add("onClose " + b); }
		public void onClick() { calls.add("onClick"); }
		public void onGgShow() { calls.add("onGgShow"); }
		public void onFailed(String msg) { calls.add("onFailed " + msg); }
	};

	@Before
	public void setUp() {
		// Must be set before any load, because loadAd reads this property each time. The tests
		// expect slot ad to carry texts Title, Desc and Go, slot bare to carry no texts, and slot
		// nope to be absent.
		System.setProperty("mobad.ads", "src/test/resources/ads.properties");
		// ChggManager is one shared instance, so a value left by another test, such as -10 or 5
		// below, would otherwise move the banner.
		ChggManager.getInstance().BannerAD_Y = 0;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	opNativeAd_banner banner(String slot) {
		opNativeAd_banner b = new opNativeAd_banner(activity, slot, cb);
		b.loadAd();
		// Runs the posted load answer so the ad is bound and on screen before the caller asserts.
		idle();
		return b;
	}

	opNativeAd_icon icon(String slot, int x, int y, int size) {
		opNativeAd_icon i = new opNativeAd_icon(activity, slot);
		i.loadAd(x, y, size, cb, text -> calls.add("uiCallBack " + text));
		idle();
		return i;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	int shown() {
		// The tests read 1 as one ad on screen and 0 as none, which assumes nothing else is added
		// to the content frame.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount();
	}

	static String text(View ad, int id) {
		return ((TextView) ad.findViewById(id)).getText().toString();
	}

	static FrameLayout.LayoutParams params(View ad) {
		return (FrameLayout.LayoutParams) ad.getLayoutParams();
	}

	/** A finger's tap on the middle of v, dispatched from the window as a touch screen does. */
	static void tap(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// Centre in window coordinates: a 100x40 view at (10,300) is tapped at (60,320). Down and
		// up share one time, so this is a tap, not a long press.
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		// Lets anything the click posted run before the test checks calls.
		idle();
	}

	@Test
	public void bannerShowsAdTextsReportsShowAndClicks() {
		opNativeAd_banner b = banner("ad");
		assertEquals(1, shown());
		assertEquals("Title", text(b.nativeAdContainer, R.id.title_tv_banner));
		assertEquals("Desc", text(b.nativeAdContainer, R.id.desc_tv_banner));
		assertEquals("Go", text(b.nativeAdContainer, R.id.action_bn_banner));
		// Both the container and the action button are click views, so the two taps give two
		// onClick after the single onGgShow.
		tap(b.nativeAdContainer.findViewById(R.id.native_ad_container));
		tap(b.nativeAdContainer.findViewById(R.id.action_bn_banner));
		assertEquals(Arrays.asList("onGgShow", "onClick", "onClick"), calls);
	}

	@Test
	public void bannerShowsNullTextsAsEmpty() {
		// Slot bare has no text entries, so the getters give null; the view must then show empty
		// text.
		opNativeAd_banner b = banner("bare");
		assertEquals("", text(b.nativeAdContainer, R.id.title_tv_banner));
		assertEquals("", text(b.nativeAdContainer, R.id.desc_tv_banner));
		assertEquals("", text(b.nativeAdContainer, R.id.action_bn_banner));
	}

	@Test
	public void bannerFillsPortraitWidthAndStandsWhereBannerAD_YSays() {
		int h = activity.getWindowManager().getDefaultDisplay().getHeight();
		FrameLayout.LayoutParams top = params(banner("ad").nativeAdContainer);
		assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, top.width);
		assertEquals(Gravity.TOP, top.gravity);
		ChggManager.getInstance().BannerAD_Y = -10;
		// A negative BannerAD_Y is a top margin in percent of the height, in integer math: -10 on
		// a height of 470 gives 47.
		assertEquals(10 * h / 100, params(banner("ad").nativeAdContainer).topMargin);
		ChggManager.getInstance().BannerAD_Y = 5;
		assertEquals(Gravity.BOTTOM, params(banner("ad").nativeAdContainer).gravity);
	}

	@Test
	@Config(qualifiers = "land")
	public void bannerInLandscapeIsHalfTheWidthShiftedByFourNinths() {
		int w = activity.getWindowManager().getDefaultDisplay().getWidth();
		FrameLayout.LayoutParams lp = params(banner("ad").nativeAdContainer);
		assertEquals(w / 2, lp.width);
		// Evaluated left to right with integer division: w 800 gives width 400 and margin 1600 / 9
		// = 177.
		assertEquals(w / 2 * 4 / 9, lp.leftMargin);
	}

	@Test
	public void bannerClosesHidesAndShowsOnlyOnce() {
		opNativeAd_banner b = banner("ad");
		// The close view removes the ad from the content frame and reports onClose false.
		b.nativeAdContainer.findViewById(R.id.close_iv1_banner).performClick();
		assertEquals(0, shown());
		assertEquals("onClose false", calls.get(calls.size() - 1));
		// A second showAd must not add the container again.
		b.showAd();
		b.showAd();
		assertEquals(1, shown());
		b.hidebanner();
		assertEquals(0, shown());
		b.showAd();
		// Unlike hidebanner above, which removes the ad at once, this is checked only after idling
		// the looper.
		b.hideBanner();
		idle();
		assertEquals(0, shown());
	}

	@Test
	public void bannerReportsAFailedLoadAndIgnoresAnEmptyAnswer() {
		opNativeAd_banner b = banner("nope");
		assertEquals(1, calls.size());
		// The message starts with the fixed prefix and code 40001 and carries the load's own
		// message, which names the slot.
		assertTrue(calls.get(0), calls.get(0).startsWith("onFailed 加载原生广告失败,错误码：40001,"));
		assertTrue(calls.get(0), calls.get(0).contains("nope"));
		// An empty or null success list must neither call back nor show anything.
		b.onAdSuccess(Collections.emptyList());
		b.onAdSuccess(null);
		assertEquals(1, calls.size());
		assertEquals(0, shown());
	}

	@Test
	public void eachOfTwoAdsOnScreenShowsItsOwnImage() throws InterruptedException {
		List<ImageView> images = new ArrayList<>();
		for (int n = 0; n < 2; n++) {
			images.add((ImageView) banner("bare").nativeAdContainer.findViewById(R.id.icon_iv));
			images.add((ImageView) icon("bare", 0, 0, 0).nativeAdContainer.findViewById(R.id.img_iv1_icon));
		}
		// Images arrive asynchronously, so this sleeps and idles up to 100 times 50 ms, about five
		// seconds, until all four views have a drawable.
		for (int wait = 0; wait < 100 && images.stream().anyMatch(i -> i.getDrawable() == null); wait++) {
			Thread.sleep(50);
			idle();
		}
		for (ImageView i : images) {
			assertNotNull(i.getDrawable());
		}
	}

	@Test
	public void iconStandsAtPercentagesOfTheScreenWithTheAdTexts() {
		int w = activity.getResources().getDisplayMetrics().widthPixels;
		int h = activity.getResources().getDisplayMetrics().heightPixels;
		View ad = icon("ad", 10, 20, 25).nativeAdContainer;
		FrameLayout.LayoutParams lp = params(ad);
		// x and y are percentages of width and height. Size is a percentage of the width, with
		// height two-thirds of it, so w 480 and size 25 give 120 by 80.
		assertEquals(10 * w / 100, lp.leftMargin);
		assertEquals(20 * h / 100, lp.topMargin);
		assertEquals(25 * w / 100, lp.width);
		assertEquals(25 * w / 100 * 2 / 3, lp.height);
		assertEquals("Title", text(ad, R.id.title_tv1_icon));
		assertEquals("Desc", text(ad, R.id.desc_tv1_icon));
		assertEquals("Go", text(ad, R.id.click_bn1_icon));
		tap(ad.findViewById(R.id.click_bn1_icon));
		// The button text reaches uiCallBack before onGgShow, and the single button tap gives one
		// onClick.
		assertEquals(Arrays.asList("uiCallBack Go", "onGgShow", "onClick"), calls);
		// A size of 0 gives a sixth of the screen width.
		assertEquals(w / 6, params(icon("ad", 0, 0, 0).nativeAdContainer).width);
	}

	@Test
	public void iconDismissesHidesShowsOnlyOnceAndReportsAFailedLoad() {
		opNativeAd_icon i = icon("ad", 0, 0, 0);
		// The view with id left dismisses the icon and reports onClose false.
		i.nativeAdContainer.findViewById(R.id.left).performClick();
		assertEquals(0, shown());
		assertEquals("onClose false", calls.get(calls.size() - 1));
		i.showAd();
		i.showAd();
		assertEquals(1, shown());
		i.hideNativeCping();
		assertEquals(0, shown());
		// A slot absent from the inventory makes the icon report onFailed as its last call.
		icon("nope", 0, 0, 0);
		assertTrue(calls.get(calls.size() - 1), calls.get(calls.size() - 1).startsWith("onFailed 加载原生广告失败"));
	}
}
