package com.zalrito.ypr;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Dismiss handler for the overlay.
 */
class opNativeAd_icon$3 implements View.OnClickListener
{
final  opNativeAd_icon owner	 ;
opNativeAd_icon$3(	 opNativeAd_icon o_){
	
	owner	= o_;
	
}

	@Override
	public void onClick(View v) {
	System.out.println("===unlike=");
	((Activity)owner.actcontext).runOnUiThread(new Runnable() {
   
    
    
        @Override
        public void run() {
			
	                    ((ViewGroup) owner.nativeAdContainer.getParent()).removeView(owner.nativeAdContainer);
							;
        }
		
    });
	owner.adcb.onClose(false);
	;
	} 
}
