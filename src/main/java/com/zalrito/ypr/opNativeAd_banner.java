/*
 * Loads a HeyTap native advance ad for the given id and shows it as a banner laid over the
 * activity's content. The constructor sets up the shared universal ImageLoader and creates the
 * NativeAdvanceAd with this object as its load listener; loadAd starts a request, and onAdSuccess
 * keeps the first returned ad and calls showAd at once. showAd builds a new FrameLayout, places it
 * by screen shape and BannerAD_Y, fills in texts and images, and binds the click views. Results go
 * to the hamqxv callback adcb, and the context must be an Activity because showAd and hideBanner
 * cast it.
 */
package com.zalrito.ypr;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.opos.mobaddemo.R;
import com.zalrito.wnb.hamqxv;

import java.util.ArrayList;
import java.util.List;

public class opNativeAd_banner implements INativeAdvanceLoadListener {

	/**
	 * Cast to Activity in showAd, hideBanner and the close listener, so passing any other Context
	 * fails there.
	 */
	Context actcontext;
	private static final String TAG = "NativeAdvance640X320Activity";
	private NativeAdvanceAd mNativeAdvanceAd;
	/**
	 * Null until the first showAd; each show replaces it with a fresh FrameLayout.
	 */
	public FrameLayout nativeAdContainer;
	hamqxv adcb;
	 private AQuery mAQuery;


     /**
      * Creating the object does not request an ad; a request only starts when loadAd is called.
      * ImageLoader.init runs on its shared singleton each time an instance is built.
      */
     public opNativeAd_banner(Context actcon,String id,hamqxv acb) {
        
        actcontext = actcon;
        
        this.adcb = acb;
        mAQuery = new AQuery(actcontext);
        
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(actcontext);
		ImageLoader.getInstance().init(config);
        initData(id);

    }
    
    /**
     * Does nothing while mNativeAdvanceAd is null; the outcome arrives later through onAdSuccess
     * or onAdFailed.
     */
    public void loadAd(){
       
        if (mNativeAdvanceAd != null) {
            mNativeAdvanceAd.loadAd();
       }
    }

    /**
     * Runs on the caller's thread, unlike hideBanner. It keeps the container reference, so a later
     * showAd still empties and detaches it first.
     */
    public void hidebanner(){
         if (nativeAdContainer != null) {
			
			nativeAdContainer.removeAllViews();
			if(nativeAdContainer.getParent() != null){
				((ViewGroup) nativeAdContainer.getParent()).removeView(nativeAdContainer);
			}
			
		}
    }
    
    public void showAd(){
         // An invalid or missing ad is skipped with no callback to adcb.
         if (loadedAd != null && loadedAd.isAdValid()) {
                // Emptying and detaching the old container stops repeated shows from stacking
                // banners on screen.
                if (nativeAdContainer != null) {
                    nativeAdContainer.removeAllViews();
					if(nativeAdContainer.getParent() != null){
						((ViewGroup) nativeAdContainer.getParent()).removeView(nativeAdContainer);
					}
                    
                }
				nativeAdContainer = new FrameLayout(actcontext);
                LayoutInflater inflater = LayoutInflater.from(actcontext);
                ViewGroup layout;
                FrameLayout.LayoutParams vlp;
				int swi = ((Activity)actcontext).getWindowManager().getDefaultDisplay().getWidth();
				int shi = ((Activity)actcontext).getWindowManager().getDefaultDisplay().getHeight();
				// Portrait (taller than wide) gets a full-width banner; otherwise the banner is
				// half the width and shifted right.
				if(shi>swi){
					layout = (ViewGroup) inflater.inflate(R.layout.activity_native_advance_text_icon_512_512, null);
					vlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT); 
				}else{
					// On a 1920-pixel-wide screen iw is 960, and the left margin is 960*4/9 = 426
					// after integer division.
					int iw = swi*2/4;
					layout = (ViewGroup) inflater.inflate(R.layout.activity_native_advance_text_icon_512_512, null);
					vlp = new FrameLayout.LayoutParams(iw, FrameLayout.LayoutParams.WRAP_CONTENT); 
					vlp.leftMargin = iw*4/9;
				}
				// 负值按屏幕高度百分比设置上边距，0 置顶，正值置底
				if(ChggManager.getInstance().BannerAD_Y < 0){
					// Multiplying before dividing keeps precision, e.g. -10 on a 1080-pixel height
					// gives a margin of 108.
					vlp.topMargin =-ChggManager.getInstance().BannerAD_Y*shi/100;
				}else if(ChggManager.getInstance().BannerAD_Y == 0){
					vlp.gravity = android.view.Gravity.TOP;
				}else{
					vlp.gravity = android.view.Gravity.BOTTOM;
				}
				// The view is removed from the inflated layout first because a view can only have
				// one parent before addView.
				View nv= layout.findViewById(android.support.v4.R.id.tag_unhandled_key_listeners);
				layout.removeView(nv);
				nativeAdContainer.addView(nv);//得到一个含有数据的广告”容器“
				
                ((Activity)actcontext).addContentView(nativeAdContainer, vlp);
                nv.setVisibility(View.VISIBLE);
                // From here mINativeAdData and loadedAd refer to the same ad object.
                mINativeAdData = loadedAd;
                if (mINativeAdData.getLogoFile() != null) {
                    showImage(mINativeAdData.getLogoFile().getUrl(), nativeAdContainer.findViewById(R.id.logo_iv));
                }
                System.out.println(mINativeAdData.getTitle());
                System.out.println(mINativeAdData.getDesc());
                System.out.println(mINativeAdData.getClickBnText());
				 
                // 判断是图片文件还是图标文件
                if (loadedAd.getImgFiles() != null && loadedAd.getImgFiles().size() > 0) {
                    // The first image file wins; the first icon file is used only when the image
                    // list is null or empty.
                    INativeAdFile iNativeAdFile = loadedAd.getImgFiles().get(0);
                    System.out.println("url"+iNativeAdFile.getUrl());
                    showImage(iNativeAdFile.getUrl(), nativeAdContainer.findViewById(R.id.icon_iv));
                } else if (loadedAd.getIconFiles() != null && loadedAd.getIconFiles().size() > 0) {
                    INativeAdFile iNativeAdFile = loadedAd.getIconFiles().get(0);

                    showImage(iNativeAdFile.getUrl(), nativeAdContainer.findViewById(R.id.icon_iv));
                }
				mAQuery.id(R.id.title_tv).text(mINativeAdData.getTitle() != null ? mINativeAdData.getTitle() : "");
                mAQuery.id(R.id.desc_tv).text(mINativeAdData.getDesc() != null ? mINativeAdData.getDesc() : "");
                mAQuery.id(R.id.action_bn).text(mINativeAdData.getClickBnText() != null ? mINativeAdData.getClickBnText() : "");
				
				// These banner text views get the same texts, with null replaced by an empty
				// string.
				TextView titleT=nativeAdContainer.findViewById(R.id.title_tv_banner);
				TextView desc=nativeAdContainer.findViewById(R.id.desc_tv_banner);
				TextView action_bn=nativeAdContainer.findViewById(R.id.action_bn_banner);
				titleT.setText(loadedAd.getTitle() != null ? loadedAd.getTitle() : "");
				desc.setText(loadedAd.getDesc() != null ? loadedAd.getDesc() : "");
				action_bn.setText(loadedAd.getClickBnText() != null ? loadedAd.getClickBnText() : "");

				// The close button removes the container on the UI thread, then reports
				// onClose(false) and disables show_native_ad_bn through AQuery.
				View unlike = nativeAdContainer.findViewById(R.id.close_iv1_banner);
				unlike.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						System.out.println("===unlike=");
						((Activity)actcontext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								((ViewGroup) nativeAdContainer.getParent()).removeView(nativeAdContainer);
							}
						});
						adcb.onClose(false);
						mAQuery.id(R.id.show_native_ad_bn).enabled(false);
						
					}
				});

                //广告交互监听
                mINativeAdData.setInteractListener(new INativeAdvanceInteractListener() {
                    @Override
                    public void onClick() {
						adcb.onClick();
                        System.out.println("===onclick=");
                    }

                    @Override
                    public void onShow() {
						adcb.onGgShow();
                        System.out.println("===onGgShow=");
                    }
    
                    @Override
                    public void onError(int retCode, String msg) {
						adcb.onFailed("原生广告出错，ret:" + retCode + ",msg:" + msg);
                    }
                });
                //根据广告交互视图设置广告相关容器
                NativeAdvanceContainer container = nativeAdContainer.findViewById(R.id.native_ad_container);

                // Both the action button and the whole ad container are registered as click
                // targets for bindToView.
                List<View> clickViewList = new ArrayList<>();
                clickViewList.add(nativeAdContainer.findViewById(R.id.action_bn));
                clickViewList.add(container);
                //主动调用以绑定广告交互视图
                mINativeAdData.bindToView(actcontext, container, clickViewList);
            }
		
		
	}
	/**
	 * Written only by onAdSuccess and read by showAd.
	 */
	private  INativeAdvanceData loadedAd;
	
	
	
	
	
	/**
	 * Posted to the UI thread so it can be called from any thread; it only clears the container
	 * when it is still attached.
	 */
	public void hideBanner() {
		((Activity)actcontext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (nativeAdContainer != null) {
					if(nativeAdContainer.getParent() != null){
						nativeAdContainer.removeAllViews();
						((ViewGroup) nativeAdContainer.getParent()).removeView(nativeAdContainer);
					}
                }
            }
        });
    
		
	}
	
	INativeAdvanceData mINativeAdData;

    /**
     * Display goes through the universal ImageLoader singleton, which the constructor must have
     * initialised.
     */
    private void showImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }


    /**
     * 初始化数据
     */
    private void initData(String id) {
        // Passing this makes onAdSuccess and onAdFailed receive the load results.
        mNativeAdvanceAd = new NativeAdvanceAd(actcontext, id, this);
    }


    /**
     * 广告返回
     * @param dataList
     */
    @Override
    public void onAdSuccess(List<INativeAdvanceData> dataList) {
        // A null or empty list is ignored with no report to adcb.
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        // Only the first ad is used; any further entries are dropped.
        loadedAd = dataList.get(0);//返回一个含有广告素材的列表
        System.out.println("加载原生广告成功");
        // The ad is shown as soon as it loads, so loadAd both fetches and displays the banner.
        showAd();
        
    }

    @Override
    public void onAdFailed(int ret, String msg) {
        // Failures are reported only when a callback was given; otherwise they are dropped.
        if (adcb != null) {
			adcb.onFailed("加载原生广告失败,错误码：" + ret + "," + msg);
        }
    }

    
}
