package com.zalrito.wnb;

/**
 * Receives the loaded ad's button text.
 */
public interface ReturnCallback {

	void uiCallBack(String s);
}
