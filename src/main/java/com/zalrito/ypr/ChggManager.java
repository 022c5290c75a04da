package com.zalrito.ypr;

/**
 * The host's ad settings, one instance for the app.
 */
public class ChggManager {

	private static ChggManager instance;

	// Banner position: negative is a top margin in percent of the screen height, 0 top, positive bottom.
	public int BannerAD_Y;

	public static ChggManager getInstance() {
		if (instance == null) {
			instance = new ChggManager();
		}
		return instance;
	}
}
