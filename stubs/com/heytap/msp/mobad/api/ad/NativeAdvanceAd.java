// Stand-in for the ad SDK (no registry serves it): no ad service is reached. loadAd() reads the
// ad inventory, a properties file named by the system property mobad.ads (default
// stubs/ads.properties) with the keys <posId>.title, .desc, .button, .img, .icon and .logo, and
// answers later on the main thread.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class NativeAdvanceAd {

	private static final String TAG = "NativeAdvanceAd";
	public static final int NO_AD = 40001;
	public static final int NOT_SHOWN = 40002;
	/** How long a loaded ad stays valid. */
	public static final long EXPIRY_MS = 30 * 60 * 1000;

	private final String posId;
	private final INativeAdvanceLoadListener listener;

	public NativeAdvanceAd(Context context, String posId, INativeAdvanceLoadListener listener) {
		this.posId = posId;
		this.listener = listener;
	}

	public void loadAd() {
		final String path = System.getProperty("mobad.ads", "stubs/ads.properties");
		final Properties ads = new Properties();
		try (Reader in = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
			ads.load(in);
		} catch (IOException e) {
			Log.w(TAG, "ad inventory " + path + " unreadable", e);
		}
		boolean found = false;
		for (String key : ads.stringPropertyNames()) {
			found |= !posId.isEmpty() && key.startsWith(posId + ".");
		}
		final boolean hasAd = found;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (hasAd) {
					listener.onAdSuccess(Collections.<INativeAdvanceData>singletonList(new Ad(ads, posId)));
				} else {
					listener.onAdFailed(NO_AD, "no ad for slot '" + posId + "' in " + path);
				}
			}
		});
	}

	public void onAdClick(View view) {
		Log.i(TAG, "click on slot " + posId + ": " + view);
	}

	/** One ad built from the inventory's entries for its slot; a missing entry gives null. */
	static class Ad implements INativeAdvanceData {

		private final Properties ads;
		private final String posId;
		private final long loadedAt = SystemClock.elapsedRealtime();
		private INativeAdvanceInteractListener listener;

		Ad(Properties ads, String posId) {
			this.ads = ads;
			this.posId = posId;
		}

		private String get(String key) {
			return ads.getProperty(posId + "." + key);
		}

		private INativeAdFile file(String key) {
			final String url = get(key);
			return url == null ? null : () -> url;
		}

		private List<INativeAdFile> files(String key) {
			INativeAdFile f = file(key);
			return f == null ? null : Collections.singletonList(f);
		}

		public boolean isAdValid() {
			return SystemClock.elapsedRealtime() - loadedAt < EXPIRY_MS;
		}

		public String getTitle() {
			return get("title");
		}

		public String getDesc() {
			return get("desc");
		}

		public String getClickBnText() {
			return get("button");
		}

		public List<INativeAdFile> getImgFiles() {
			return files("img");
		}

		public List<INativeAdFile> getIconFiles() {
			return files("icon");
		}

		public INativeAdFile getLogoFile() {
			return file("logo");
		}

		public void setInteractListener(INativeAdvanceInteractListener listener) {
			this.listener = listener;
		}

		public void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews) {
			for (View v : clickViews) {
				if (v != null) {
					v.setOnClickListener(view -> listener.onClick());
				}
			}
			if (container.isAttachedToWindow()) {
				listener.onShow();
			} else {
				listener.onError(NOT_SHOWN, "ad container of slot " + posId + " is not on screen");
			}
		}
	}
}
