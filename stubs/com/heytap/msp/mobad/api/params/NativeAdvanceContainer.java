// Stand-in for the ad SDK (no registry serves it): the view an ad is bound to.
package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdvanceContainer extends FrameLayout {

	public NativeAdvanceContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
