/*
 * Loads one native ad through the HeyTap ad SDK and shows it as an overlay on the hosting
 * Activity, placed and sized by percentages of the screen. loadAd stores the position, size and
 * callbacks, then creates a NativeAdvanceAd with this object as its load listener. onAdSuccess
 * keeps the first returned ad and calls showAd, which inflates a layout, fills its text and
 * images, and binds the ad so the SDK tracks shows and clicks. Ad events go to the hamqxv
 * callback, and hideNativeCping or the close view removes the overlay. The context must be an
 * Activity, because showAd and the close handlers cast it.
 */
package com.zalrito.ypr;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.zalrito.wnb.ReturnCallback;
import com.zalrito.wnb.hamqxv;

import java.util.ArrayList;
import java.util.List;

public class opNativeAd_icon implements INativeAdvanceLoadListener {
    private static final String TAG = "NativeAdvance640X320Activity";
    private AQuery mAQuery;


    //注意此处加载广告数据是一个数组，这里只取第一条。
	private INativeAdvanceData loadedAd;


	/**
	 * Frame added to the Activity's content view; showAd detaches the previous one and creates a
	 * new one each time.
	 */
	public FrameLayout nativeAdContainer;
	NativeAdvanceAd mNativeAdvanceAd;
	Context actcontext;
	String id;
	hamqxv adcb;
	ReturnCallback rcb;
	/**
	 * The constructor only stores its inputs and prepares image loading; no ad is requested until
	 * loadAd.
	 */
	public opNativeAd_icon(Context actcon,String id){
		this.actcontext = actcon;
		this.id = id;
		this.mAQuery=new AQuery(actcontext);
		// showImage relies on the shared ImageLoader, so it is initialized here with the default
		// configuration before any ad can be shown.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(actcontext));
		
	}
	/**
	 * Screen-percentage position and width read later by showAd; a size of 0 means the default
	 * width.
	 */
	int x;
	int y;
	int size;
/**
 * Unlike the four-argument overload, this one also stores rcb, which receives the button text once
 * the ad loads.
 */
public void loadAd(int x,int y,int size,hamqxv cb,ReturnCallback rcb) {
	this.x = x;
	this.y = y;
	this.size = size;
	this.adcb = cb;
	this.rcb = rcb;
	
	
	// A new SDK ad object is created per call, with this instance as listener, so results arrive
	// in onAdSuccess or onAdFailed.
	mNativeAdvanceAd=new NativeAdvanceAd(actcontext, id, this);
    if (mNativeAdvanceAd != null) {
        mNativeAdvanceAd.loadAd();
    }	
    
}
/**
 * rcb is not touched here, so any callback set by an earlier five-argument call is still used.
 */
public void loadAd(int x,int y,int size,hamqxv cb) {
	this.x = x;
	this.y = y;
	this.size = size;
	this.adcb = cb;

	
	mNativeAdvanceAd=new NativeAdvanceAd(actcontext, id, this);
    if (mNativeAdvanceAd != null) {
        mNativeAdvanceAd.loadAd();
    }
    
    
}
 
	/**
	 * 展示广告
	 */
    public void showAd() {
    	System.out.println("==showAd==00");
		// Without a loaded, valid ad this returns silently: nothing is shown and no callback
		// fires.
		if (loadedAd == null || !loadedAd.isAdValid()) {
			return;
		}
		System.out.println("==showAd==1111");
		// Removing the old frame first keeps repeated showAd calls from stacking overlays.
		if (nativeAdContainer != null&&nativeAdContainer.getParent()!=null) {
			nativeAdContainer.removeAllViews();
			((ViewGroup) nativeAdContainer.getParent()).removeView(nativeAdContainer);
		}
		nativeAdContainer = new FrameLayout(actcontext);
   	    int w = actcontext.getResources().getDisplayMetrics().widthPixels;
   	    int h = actcontext.getResources().getDisplayMetrics().heightPixels;
		// Width is a percentage of screen width and height is two thirds of the width; e.g. w=1080
		// with size 0 gives 180x120, and size 25 gives 270x180.
		int ww=w/6;
		if(size!=0)
		{
		ww = size*w/100;
		}
		int hh= ww*2/3;
		FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(ww,hh);
		// Margins are percentages of the screen, e.g. x=10 on a 1080-pixel width gives leftMargin
		// 108.
		vlp.leftMargin = x*w/100;
		vlp.topMargin = y*h/100;
		System.out.println("==showAd==2222");
		ViewGroup vg=(ViewGroup) LayoutInflater.from(actcontext).inflate(R.layout.activity_native_advance_text_img_640_320_2, null);
		// The child is detached from the inflated parent because a view can have only one parent
		// before it is added to the new frame.
		View v = vg.findViewById(android.support.v4.R.id.tag_transition_group);
		vg.removeView(v);
		nativeAdContainer.addView(v);
		System.out.println("==showAd==3333");
		((Activity)actcontext).addContentView(nativeAdContainer, vlp);
		v.setVisibility(View.VISIBLE);

		System.out.println("==dnae.getImgFiles().size()==" + loadedAd.getImgFiles());
			
			// The first image file is preferred; only when there is none does the first icon file
			// fill the same ImageView.
			if (loadedAd.getImgFiles() != null && loadedAd.getImgFiles().size()>0) {

					INativeAdFile iNativeAdFile = loadedAd.getImgFiles().get(0);
					System.out.println("url"+iNativeAdFile.getUrl());
					showImage(iNativeAdFile.getUrl(), nativeAdContainer.findViewById(R.id.img_iv1_icon));
					
			}
			else
			if (loadedAd.getIconFiles() != null && loadedAd.getIconFiles().size()>0) {

				INativeAdFile iNativeAdFile = loadedAd.getIconFiles().get(0);
				showImage(iNativeAdFile.getUrl(), nativeAdContainer.findViewById(R.id.img_iv1_icon));
				
			}


			if (loadedAd.getLogoFile() != null) {
					showImage(loadedAd.getLogoFile().getUrl(), nativeAdContainer.findViewById(R.id.logo_iv1_icon));
			}
			
			System.out.println(loadedAd.getTitle());
			System.out.println(loadedAd.getDesc());
			TextView  titleT = nativeAdContainer.findViewById(R.id.title_tv1_icon);
			TextView descT = nativeAdContainer.findViewById(R.id.desc_tv1_icon);
			// A null title or description is shown as empty text.
			titleT.setText(loadedAd.getTitle() != null ? loadedAd.getTitle() : "");
			descT.setText(loadedAd.getDesc() != null ? loadedAd.getDesc() : "");


			Button btn = nativeAdContainer.findViewById(R.id.click_bn1_icon);
			System.out.println(loadedAd.getClickBnText() != null ? loadedAd.getClickBnText() : "");
			btn.setText(loadedAd.getClickBnText() != null ? loadedAd.getClickBnText() : "");

			 // This view acts as a close control: it removes the overlay on the UI thread and
			 // reports onClose(false).
			 View unlike = nativeAdContainer.findViewById(android.support.v4.R.id.left);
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
	                }
	            });

			// SDK interaction events are forwarded to the hamqxv callback; errors carry the SDK
			// code and message.
			loadedAd.setInteractListener(new INativeAdvanceInteractListener() {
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
				public void onError(int code, String msg) {
					adcb.onFailed("原生广告出错，ret:" + code + ",msg:" + msg);
					
				}
			});
			final NativeAdvanceContainer nativeAdvanceContainer = nativeAdContainer.findViewById(R.id.native_ad_container);
			//view数组决定哪些视图可以触发广告点击
			List<View> list = new ArrayList<>();
			list.add(nativeAdContainer.findViewById(R.id.action_bn));
			list.add(nativeAdvanceContainer);
			// Binding happens after the frame is attached and the interact listener is set.
			loadedAd.bindToView(actcontext, nativeAdvanceContainer, list);
	}
	

    /**
     * 隐藏就是将广告view直接remove掉
     * 此步的目的是使广告样式不被用户看到
     */
    public void hideNativeCping() {
		// If the ad was never shown or the frame is already detached, nothing happens.
		if (nativeAdContainer != null&&nativeAdContainer.getParent()!=null) {
			
			nativeAdContainer.removeAllViews();
			((ViewGroup) nativeAdContainer.getParent()).removeView(nativeAdContainer);
		}
    }

	/**
	 * ImageLoader loads the URL asynchronously into the view, so the image may appear after showAd
	 * returns.
	 */
	private void showImage(String url, ImageView imageView){
		ImageLoader.getInstance().displayImage(url, imageView);
	}
    private void initData(String id) {
    	 mNativeAdvanceAd=new NativeAdvanceAd(actcontext, id, this);
    }

	@Override
	public void onAdSuccess(List<INativeAdvanceData> list) {
		// A null or empty list is ignored, and no callback is invoked in that case.
		if (list != null && list.size() > 0) {
			loadedAd = list.get(0);
			System.out.println("加载原生广告成功");
			System.out.println(loadedAd);
			System.out.println("dnae.isAdValid()"+loadedAd.isAdValid());
			if(rcb!=null) {
				// rcb gets the button text before showAd runs, even if the ad later proves
				// invalid.
				rcb.uiCallBack(loadedAd.getClickBnText());
			}
			
			showAd();
		}
	}

	@Override
	public void onAdFailed(int ret, String msg) {
		// Load failures reach the callback only when loadAd has set adcb.
		if(adcb!=null)adcb.onFailed("加载原生广告失败,错误码："+ret+","+msg);
	}

	/**
	 * Holds the ad whose overlay its RemoveOverlay task removes.
	 */
	static class OverlayCloser {
		final opNativeAd_icon owner;

		OverlayCloser(opNativeAd_icon owner) {
			this.owner = owner;
		}

		static class RemoveOverlay implements Runnable {
			final OverlayCloser outer;

			RemoveOverlay(OverlayCloser outer) {
				this.outer = outer;
			}

			/**
			 * Assumes the frame is attached; with no parent, the cast result is null and
			 * removeView throws.
			 */
			public void run() {
				((ViewGroup) outer.owner.nativeAdContainer.getParent()).removeView(outer.owner.nativeAdContainer);
			}
		}
	}

	/**
	 * Named form of the close handler built inline in showAd: it removes the overlay on the UI
	 * thread, then reports onClose(false).
	 */
	static class DismissListener implements View.OnClickListener {
		final opNativeAd_icon owner;

		DismissListener(opNativeAd_icon owner) {
			this.owner = owner;
		}

		@Override
		public void onClick(View v) {
			System.out.println("===unlike=");
			((Activity)owner.actcontext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((ViewGroup) owner.nativeAdContainer.getParent()).removeView(owner.nativeAdContainer);
				}
			});
			owner.adcb.onClose(false);
		}
	}

	/**
	 * Reports the click, passes the tapped view to the SDK, reports onClose(false), and only then
	 * queues removal of the overlay on the UI thread.
	 */
	static class TappedViewClickListener implements View.OnClickListener {
		final opNativeAd_icon owner;

		TappedViewClickListener(opNativeAd_icon owner) {
			this.owner = owner;
		}

		@Override
		public void onClick(View v) {
			owner.adcb.onClick();
			owner.mNativeAdvanceAd.onAdClick(v);
			owner.adcb.onClose(false);
			((Activity)owner.actcontext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((ViewGroup) owner.nativeAdContainer.getParent()).removeView(owner.nativeAdContainer);
				}
			});
		}
	}

	/**
	 * Runs the same sequence as TappedViewClickListener, except for the view it passes to the SDK.
	 */
	static class ContainerClickListener implements View.OnClickListener {
		final opNativeAd_icon owner;

		ContainerClickListener(opNativeAd_icon owner) {
			this.owner = owner;
		}

		@Override
		public void onClick(View v) {
			System.out.println("===onclick=");
			owner.adcb.onClick();
			// Unlike TappedViewClickListener, this passes the whole container to the SDK as the
			// clicked view.
			owner.mNativeAdvanceAd.onAdClick(owner.nativeAdContainer);
			owner.adcb.onClose(false);
			((Activity)owner.actcontext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((ViewGroup) owner.nativeAdContainer.getParent()).removeView(owner.nativeAdContainer);
				}
			});
		}
	}

	/**
	 * Runnable form of hideNativeCping, with the same attached-frame check, so the removal can be
	 * posted to the UI thread.
	 */
	static class HideOverlay implements Runnable {
		final opNativeAd_icon owner;

		HideOverlay(opNativeAd_icon owner) {
			this.owner = owner;
		}

		public void run() {
			if (owner.nativeAdContainer != null&&owner.nativeAdContainer.getParent()!=null) {
				owner.nativeAdContainer.removeAllViews();
				((ViewGroup) owner.nativeAdContainer.getParent()).removeView(owner.nativeAdContainer);
			}
		}
	}
}
