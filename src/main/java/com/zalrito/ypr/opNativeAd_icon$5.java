package com.zalrito.ypr;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

class opNativeAd_icon$5 implements View.OnClickListener
{
final  opNativeAd_icon owner	 ;
opNativeAd_icon$5(	 opNativeAd_icon o_){
	
	owner	= o_;
	
}

	@Override
	public void onClick(View v) {
		// Reports the click to adcb and the SDK with the tapped view, then closes and removes the
		// overlay.
		owner.adcb.onClick();
		owner.mNativeAdvanceAd.onAdClick(v);
		owner.adcb.onClose(false);
		;
		((Activity)owner.actcontext).runOnUiThread(new Runnable() {
   
    
    
        @Override
        public void run() {
			
	                    ((ViewGroup) owner.nativeAdContainer.getParent()).removeView(owner.nativeAdContainer);
						;
        }
		
    }
	);
	};
}
