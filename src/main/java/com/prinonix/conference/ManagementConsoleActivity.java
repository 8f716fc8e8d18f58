/*
 * Runs a participant management screen. Its list view shows a non-selectable header and a
 * ManagementAdapter over the participants list. A SwipeRefreshLayout and a refresh runnable on a
 * main-thread Handler drive refreshing. Each listener is built with the activity itself, so it
 * reaches the views and list through these fields once onCreate has assigned them. onDestroy
 * removes any pending post of the runnable.
 */
package com.prinonix.conference;

import android.app.ListActivity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.ConferenceItem;

/**
 * Screen listing participants under a non-selectable header, with a pull-to-refresh and a refresh
 * runnable posted on the main thread.
 */
public class ManagementConsoleActivity extends ListActivity {

	boolean active;
	int counter;

	Handler handler;
	Runnable refreshRunnable;

	LinearLayout kickAllLayout;
	TextView titleView;
	TextView muteAllButton;
	TextView kickAllButton;

	ManagementAdapter adapter;
	SwipeRefreshLayout refreshLayout;
	ArrayList<ConferenceItem> participants;
	boolean paused;

	public ManagementConsoleActivity() {
		active = false;
		counter = 0;
		paused = false;
		// The listener is made in the constructor, before any view exists, and only gets the
		// activity; it is registered with refreshLayout later, in onCreate.
		refreshListener = new ManagementRefreshListener(this);
	}

	SwipeRefreshLayout.OnRefreshListener refreshListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.managementconsole);

		// The list is created before the adapter, which receives it at construction.
		participants = new ArrayList<ConferenceItem>();

		LinearLayout backToConference = (LinearLayout) findViewById(R.id.linearmanagebackmanage);
		backToConference.setOnClickListener(new ManagementCloseListener(this));

		handler = new Handler();
		refreshRunnable = new ManagementRefreshRunnable(this);
		// A delay of zero queues the first refresh on the main thread, to run after onCreate
		// returns.
		handler.postDelayed(refreshRunnable, 0);

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
		refreshLayout.setColorSchemeResources(R.color.bluelight,
				R.color.bluelight, R.color.bluelight, R.color.bluelight);
		refreshLayout.setOnRefreshListener(refreshListener);

		titleView = (TextView) findViewById(R.id.textView1);
		titleView.setOnClickListener(new ManagementToggleListener(this));

		// The header is added before the adapter is set, which older list views require. It takes
		// position 0, so list positions run one ahead of indices into participants.
		getListView().addHeaderView(
				getLayoutInflater().inflate(R.layout.headerview,
						getListView(), false), null, false);

		adapter = new ManagementAdapter(this, this, participants);
		getListView().setAdapter(adapter);

		kickAllLayout = (LinearLayout) findViewById(R.id.linearkickall);

		muteAllButton = (TextView) findViewById(R.id.textView5);
		kickAllButton = (TextView) findViewById(R.id.textView4);

		muteAllButton.setOnClickListener(new MuteAllListener(this));
		kickAllButton.setOnClickListener(new ManagementActionListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any queued post of refreshRunnable, so the runnable does not run after the
		// activity is destroyed.
		handler.removeCallbacks(refreshRunnable);
	}

}
