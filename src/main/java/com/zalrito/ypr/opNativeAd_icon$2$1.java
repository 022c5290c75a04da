package com.zalrito.ypr;

import android.view.ViewGroup;

/**
 * Removes the overlay; the container must still have a parent when this runs.
 */
class opNativeAd_icon$2$1 implements Runnable
{
final  opNativeAd_icon$2 outer	 ;
opNativeAd_icon$2$1(	 opNativeAd_icon$2 o_){
	
	outer	= o_;
	
}

	public void run() {
	
		((ViewGroup) outer.owner.nativeAdContainer.getParent()).removeView(outer.owner.nativeAdContainer);
						;
	}
}
