/*
 * Runs on the UI thread after the countries are read, turning savedCountries into list items and
 * showing them.
 */
package com.prinonix.conference;

final class CountryLoadDoneRunnable
    implements Runnable
{
    final CountryLoadTask task;

    CountryLoadDoneRunnable(CountryLoadTask task)
    {
        this.task = task;
    }

    public final void run()
    {
        // buildItems must run first because the adapter is built from activity.items.
        task.activity.buildItems(task.activity.savedCountries);
        CountryListAdapter adapter = new CountryListAdapter(task.activity, task.activity, task.activity.items);
        task.activity.listView.setAdapter(adapter);
        task.activity.selectCurrentTimezone();
    }
}
