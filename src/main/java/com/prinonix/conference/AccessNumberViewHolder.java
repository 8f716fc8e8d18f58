package com.prinonix.conference;

import android.widget.TextView;

/**
 * Caches the two TextViews of an access number row.
 */
final class AccessNumberViewHolder {
	TextView nameText;
	TextView numberText;

	AccessNumberViewHolder(byte unused) {
	}
}
