package com.prinonix.conference;

import android.view.View;
import android.widget.TextView;

/**
 * Holds one timezone row's views; TimezoneAdapter stores it as the row's tag and reads it back
 * when the row is recycled.
 */
final class TimezoneViewHolder {

	TextView nameText;
	TextView offsetText;
	TextView cityText;
	View dummyView;
	
	TimezoneViewHolder(){
	}

}
