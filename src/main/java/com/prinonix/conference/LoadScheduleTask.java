/*
 * Loads the cached schedule from "schedule.txt" off the main thread and shows it as the activity's
 * list. The background step turns the cached items into a list through the activity's
 * buildScheduleList. The post step closes the loading dialog and installs a ScheduleAdapter over
 * that list.
 */
package com.prinonix.conference;

import android.os.AsyncTask;

import java.util.ArrayList;

import unnamed.CacheItem;
import unnamed.FileCache;

final class LoadScheduleTask extends AsyncTask
{
    LoadingDialog progressDialog;
    final ScheduleConfActivity activity;

    private LoadScheduleTask(ScheduleConfActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Package-visible constructor that delegates to the private one; the byte argument is ignored.
     */
    LoadScheduleTask(ScheduleConfActivity activity, byte unused)
    {
        this(activity);
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
    	ArrayList<CacheItem> cachedItems = FileCache.load("schedule.txt",this.activity);
        // A missing or unreadable cache gives null here, which onPostExecute treats as nothing to
        // show, leaving the current list adapter in place.
        if (cachedItems != null)
        {
            return this.activity.buildScheduleList(cachedItems);
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        ArrayList scheduleList = (ArrayList)result;
        super.onPostExecute(scheduleList);
        try
        {
            if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
                this.progressDialog.dismiss();
        }
        catch (IllegalArgumentException e)
        {
        }
        catch (Exception e)
        {
        }
        finally
        {
            this.progressDialog = null;
        }
        if (scheduleList != null)
            this.activity.setListAdapter(new ScheduleAdapter(this.activity, this.activity, scheduleList));
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        this.progressDialog = new LoadingDialog(this.activity);
        this.progressDialog.show();
    }
}
