// Stand-in for the ad SDK (no registry serves it): one loaded ad.
package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;

import java.util.List;

public interface INativeAdvanceData {

	boolean isAdValid();

	String getTitle();

	String getDesc();

	String getClickBnText();

	List<INativeAdFile> getImgFiles();

	List<INativeAdFile> getIconFiles();

	INativeAdFile getLogoFile();

	void setInteractListener(INativeAdvanceInteractListener listener);

	/** Each non-null view of clickViews reports a tap as a click; the ad shows if container is on screen. */
	void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews);
}
