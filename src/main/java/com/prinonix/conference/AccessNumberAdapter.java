/*
 * Turns the activity's accessNumbers list of comma-separated strings into list rows that each show
 * a name and a dial number. The adapter keeps no data of its own, so the count and the items
 * always follow the activity's current list. Rows are recycled through a view holder stored as the
 * view's tag.
 */
package com.prinonix.conference;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class AccessNumberAdapter extends BaseAdapter
{
	final AccessNumberActivity activity;

	private AccessNumberAdapter(AccessNumberActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Package-visible constructor that delegates to the private one; the byte argument is ignored.
	 */
	AccessNumberAdapter(AccessNumberActivity activity, byte unused)
	{
		this(activity);
	}

	@Override
	public final int getCount()
	{
		return this.activity.accessNumbers.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return this.activity.accessNumbers.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		AccessNumberViewHolder holder;
		// A new row is inflated only when no recycled view is passed in; otherwise the holder
		// saved by setTag below is reused, which is why that setTag call must stay.
		if (convertView == null)
		{
			holder = new AccessNumberViewHolder((byte)0);
			convertView = this.activity.getLayoutInflater().inflate(R.layout.accessno_row, null);
			holder.nameText = ((TextView)convertView.findViewById(R.id.textView1));
			holder.numberText = ((TextView)convertView.findViewById(R.id.textView2));
		}
		else
			holder = (AccessNumberViewHolder)convertView.getTag();
		// Row format: number,name,area code
		String[] fields = this.activity.accessNumbers.get(position).split(",");
		// Area code then number, with no separator: "1234,Office,22" gives "+91 221234".
		holder.numberText.setText("+91 " + fields[2] + fields[0]);
		holder.nameText.setText(fields[1]);
		convertView.setTag(holder);
		return convertView;
	}
}
