package com.zalrito.wnb;

/**
 * The host app's ad callback, handed to opNativeAd_banner and opNativeAd_icon.
 */
public interface hamqxv {

	void onClose(boolean b);

	void onClick();

	void onGgShow();

	void onFailed(String msg);
}
