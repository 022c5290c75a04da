// Stand-in for the ad SDK (no registry serves it): what a bound ad reports.
package com.heytap.msp.mobad.api.listener;

public interface INativeAdvanceInteractListener {

	void onClick();

	void onShow();

	void onError(int code, String msg);
}
