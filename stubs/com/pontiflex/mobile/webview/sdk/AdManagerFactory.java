// Stand-in for the Pontiflex ad SDK, which is not rebuilt here: it loads no ad. Nobody is
// registered, and showAd opens AdScreen, a plain screen that says "Ad".
package com.pontiflex.mobile.webview.sdk;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

public class AdManagerFactory {

	public static IAdManager createInstance(final Application application) {
		return new IAdManager() {
			public IAdConfig getAdConfig() {
				return new IAdConfig() {
					public void setWithSingleOffer(boolean singleOffer) {
					}
				};
			}

			public boolean hasValidRegistrationData() {
				return false;
			}

			public void showAd(IAdConfig adConfig) {
				Log.i("AdManager", "stand-in: ad asked for; showing AdScreen");
				application.startActivity(new Intent(application, AdScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		};
	}
}
