/*
 * Holds the views of one management row, kept in the row view's tag so recycled rows skip
 * findViewById.
 */
package com.prinonix.conference;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ManagementRowHolder
{

	private ManagementRowHolder()
	{
	}

	ManagementRowHolder(byte ignored)
	{
		this();
	}

    View roleBackground;
	TextView nameView;
	ImageView muteIcon;
	TextView detailView;
	ImageView kickIcon;
}
