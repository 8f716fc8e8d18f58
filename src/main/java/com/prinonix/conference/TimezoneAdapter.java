package com.prinonix.conference;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TimeZone;

/**
 * Binds timezone entries to list rows, each entry being a String array with the zone id at [1] and
 * a city at [2]. getView reuses rows through a TimezoneViewHolder tag. With an empty search box,
 * it shows the id, the city and the zone's short standard-time name as plain text. Otherwise each
 * of the three passes through activity.highlightMatches. It also marks the row at
 * activity.selectedIndex. getFilter returns a TimezoneFilter, which swaps in a new adapter built
 * from its results.
 */
final class TimezoneAdapter extends BaseAdapter implements Filterable {
    final TimezonesActivity activity;
    Context context;
    ArrayList<String[]> timezones;


    public TimezoneAdapter(TimezonesActivity activity, Context context, ArrayList timezones) {
        super();
        this.activity = activity;

        this.context = context;
        this.timezones = timezones;
    }

    public int getCount() {
        return this.timezones.size();
    }

    public Object getItem(int position) {
        return this.timezones.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View viewToReuse, ViewGroup parent) {
        TimezoneViewHolder holder;
        if (viewToReuse == null) {
            holder = new TimezoneViewHolder();
            LayoutInflater inflater = LayoutInflater.from(this.context);
            viewToReuse = inflater.inflate(R.layout.timezonerow, null);

            holder.nameText = ((TextView) viewToReuse.findViewById(R.id.textView1));
            holder.offsetText = ((TextView) viewToReuse.findViewById(R.id.textView2));
            holder.cityText = ((TextView) viewToReuse.findViewById(R.id.textView3));
            holder.dummyView = viewToReuse.findViewById(R.id.textViewdummytimezone);
        } else {
            holder = (TimezoneViewHolder) viewToReuse.getTag();
        }

        // Slot 0 is not read here; TimezoneFilter fills it with "" in the entries it creates.
        String[] timezone = this.timezones.get(position);
        // The plain city set here is replaced by a highlighted version when search text is
        // present.
        holder.cityText.setText(timezone[2]);
        holder.cityText.setSelected(true);

        String filterText = this.activity.searchEdit.getText().toString();
        if (TextUtils.isEmpty(filterText)) {
            holder.nameText.setText(timezone[1]);
            // TimeZone.getTimeZone returns GMT for an id it does not know, so such a row shows
            // GMT's short name.
            TimeZone tz = TimeZone.getTimeZone(timezone[1]);
            // Passing false for daylight shows the standard-time name whatever the season.
            holder.offsetText.setText(tz.getDisplayName(false, TimeZone.SHORT));
        }
        else {
            holder.nameText.setText(this.activity.highlightMatches(filterText, timezone[1]));
            holder.cityText.setText(this.activity.highlightMatches(filterText, timezone[2]));
            TimeZone tz = TimeZone.getTimeZone(timezone[1]);
            holder.offsetText.setText(this.activity.highlightMatches(filterText, tz.getDisplayName(false, TimeZone.SHORT)));
        }

        holder.nameText.setSelected(true);
        // selectedIndex is compared against the position in the current, possibly filtered, list.
        // Both branches set the state because recycled rows keep their old selected flag.
        if (position == this.activity.selectedIndex) {
            holder.dummyView.setSelected(true);
        }
        else {
            holder.dummyView.setSelected(false);
        }

        viewToReuse.setTag(holder);
        return viewToReuse;
    }

    public Filter getFilter() {
        return new TimezoneFilter(this);
    }
}
