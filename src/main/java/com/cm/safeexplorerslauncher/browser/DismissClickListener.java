/*
 * Closes the shared alert dialog. MainActivity.onCreate attaches this listener to the dialog's own
 * button.
 */
package com.cm.safeexplorerslauncher.browser;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
		final MainActivity activity;
		DismissClickListener(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.alertDialog.dismiss();
		}
	}
