package com.zalrito.ypr;

import android.view.ViewGroup;

class opNativeAd_icon$7 implements Runnable
{
final  opNativeAd_icon owner	 ;
opNativeAd_icon$7(	 opNativeAd_icon o_){
	
	owner	= o_;
	
}
	public void run() {
		// Same guard as hideNativeCping, so running it again after removal does nothing.
		if (owner.nativeAdContainer != null&&(ViewGroup) owner.nativeAdContainer.getParent()!=null) {
			owner.nativeAdContainer.removeAllViews();
			((ViewGroup) owner.nativeAdContainer.getParent()).removeView(owner.nativeAdContainer);
			;	
		}
		;
		}
}
