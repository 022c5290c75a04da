package com.zalrito.ypr;

class opNativeAd_icon$2
{
final  opNativeAd_icon owner	 ;
opNativeAd_icon$2(	 opNativeAd_icon o_){
	
	owner	= o_;
	
}
}
