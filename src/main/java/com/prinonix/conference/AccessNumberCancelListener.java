/*
 * Click handler that closes the access number screen, returning RESULT_CANCELED with an empty
 * intent to the activity that started it for a result.
 */
package com.prinonix.conference;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class AccessNumberCancelListener implements View.OnClickListener {

		final AccessNumberActivity activity;

		AccessNumberCancelListener(
				AccessNumberActivity myActivityInstance) {
			activity=myActivityInstance;
		}

		@Override
		public final void onClick(View v) 
		{

			Intent i = new Intent();
			this.activity.setResult(Activity.RESULT_CANCELED, i);
			this.activity.finish();
	        
		}
	};
