package com.zalrito.ypr;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

class opNativeAd_icon$6 implements View.OnClickListener
{
final  opNativeAd_icon owner	 ;
opNativeAd_icon$6(	 opNativeAd_icon o_){
	
	owner	= o_;
	
}

	@Override
	public void onClick(View v) {
	System.out.println("===onclick=");
		owner.adcb.onClick();
		// Unlike the tapped-view handler, this passes the whole container to the SDK as the
		// clicked view.
		owner.mNativeAdvanceAd.onAdClick(owner.nativeAdContainer);
		owner.adcb.onClose(false);
		;
		((Activity)owner.actcontext).runOnUiThread(new Runnable() {
   
    
    
        @Override
        public void run() {
			
	                    ((ViewGroup) owner.nativeAdContainer.getParent()).removeView(owner.nativeAdContainer);
						;
        }
		
    });
	}
}
