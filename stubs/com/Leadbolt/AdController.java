// Stand-in for the Leadbolt ad SDK, which is not rebuilt here: it loads no ad and only logs
// which ad and section id it was asked for.
package com.Leadbolt;

import android.content.Context;
import android.util.Log;

public class AdController {

	private final String sectionId;

	public AdController(Context context, String sectionId) {
		this.sectionId = sectionId;
	}

	public void loadNotification() {
		Log.i("AdController", "stand-in: notification ad asked for, section " + sectionId + "; none loaded");
	}

	public void loadIcon() {
		Log.i("AdController", "stand-in: icon ad asked for, section " + sectionId + "; none loaded");
	}
}
