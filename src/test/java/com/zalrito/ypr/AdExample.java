/*
 * Drives one banner and one icon ad in a Robolectric activity with a callback that prints each
 * event. It then drains the main looper so the loads' posted answers run, and prints each ad's
 * size, layout parameters and texts.
 */
package com.zalrito.ypr;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.opos.mobaddemo.R;
import com.zalrito.wnb.hamqxv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The example: plays the host app. It shows the inventory's slots "banner" and "icon" and prints
 * every callback and what shows. Run: mvn -q test -Dtest=AdExample [-Dmobad.ads=FILE]
 */
@RunWith(RobolectricTestRunner.class)
public class AdExample {

	@Test
	public void showAds() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		hamqxv cb = new hamqxv() {
			public void onClose(boolean b) { System.out.println("onClose " + b); }
			public void onClick() { System.out.println("onClick"); }
			public void onGgShow() { System.out.println("onGgShow"); }
			public void onFailed(String msg) { System.out.println("onFailed " + msg); }
		};
		// A positive value means bottom. It is set before the banner is created and loaded, as the
		// tests also do.
		ChggManager.getInstance().BannerAD_Y = 1;
		opNativeAd_banner banner = new opNativeAd_banner(activity, "banner", cb);
		banner.loadAd();
		opNativeAd_icon icon = new opNativeAd_icon(activity, "icon");
		// Left margin 10% of the width, top 20% of the height, width 25% of the width; the button
		// text goes to the lambda.
		icon.loadAd(10, 20, 25, cb, text -> System.out.println("uiCallBack " + text));
		// Load answers are posted to the main looper, so without this the prints below would run
		// before any ad had reported.
		shadowOf(Looper.getMainLooper()).idle();
		print("banner", banner.nativeAdContainer, R.id.title_tv_banner, R.id.desc_tv_banner, R.id.action_bn_banner);
		print("icon", icon.nativeAdContainer, R.id.title_tv1_icon, R.id.desc_tv1_icon, R.id.click_bn1_icon);
	}

	/**
	 * Each id must name a TextView inside ad, since a missing one makes findViewById give null and
	 * getText throw.
	 */
	static void print(String name, FrameLayout ad, int... textIds) {
		if (ad == null) {
			System.out.println(name + ": nothing shown");
			return;
		}
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ad.getLayoutParams();
		System.out.println(name + ": " + ad.getWidth() + "x" + ad.getHeight() + " (layout " + lp.width + "x" + lp.height
				+ "), margins left " + lp.leftMargin + " top " + lp.topMargin + ", gravity " + lp.gravity);
		for (int id : textIds) {
			System.out.println("  " + ((TextView) ad.findViewById(id)).getText());
		}
	}
}
