// Stand-in for the ad SDK (no registry serves it): one image of an ad.
package com.heytap.msp.mobad.api.params;

public interface INativeAdFile {

	String getUrl();
}
