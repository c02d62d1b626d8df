// Stand-in for the Pontiflex ad SDK's ad settings (see AdManagerFactory).
package com.pontiflex.mobile.webview.sdk;

public interface IAdConfig {
	void setWithSingleOffer(boolean withSingleOffer);
}
