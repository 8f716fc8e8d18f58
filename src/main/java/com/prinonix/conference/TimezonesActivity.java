/*
 * Lists time zones stored in SharedPreferences, with a search box, and scrolls to the zone whose
 * id came in the "timeid" extra. The list is a hex-serialized ArrayList of String arrays decoded
 * by HexSerializer; element [1] of each array is the zone id compared with the extra. Search,
 * clear, close and item taps go to separate listener classes, and highlightMatches marks query
 * matches for display.
 */
package com.prinonix.conference;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;

import unnamed.HexSerializer;

public class TimezonesActivity extends Activity {

	ArrayList<String[]> timezones;
	SharedPreferences preferences;
	EditText searchEdit;
	ListView listView;
	TimezoneAdapter adapter;
	/**
	 * Stays -1 when no entry's id equals the extra.
	 */
	int selectedIndex = -1;
	TextWatcher searchWatcher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.timezones);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		try {
			// On IOException timezones stays null, so the ListView gets no adapter, though the
			// listeners below are still attached.
			timezones = (ArrayList<String[]>) HexSerializer.fromHexString(preferences.getString("timezones", ""));
		} catch (IOException e) {
		}
		listView = (ListView) findViewById(R.id.listView1);

		searchEdit = (EditText) findViewById(R.id.editText1);
		if (timezones != null) {
			// The "timeid" extra is required whenever the stored list decodes; the first entry
			// with a matching id wins.
			String timeZoneId = getIntent().getStringExtra("timeid").toString();
			for (int i = 0; i < timezones.size(); i++) {
				if (timezones.get(i)[1].equals(timeZoneId)) {
					selectedIndex = i;
					break;
				}
			}
			adapter = new TimezoneAdapter(this, this, timezones);
			listView.setAdapter(adapter);
			listView.setSelection(selectedIndex);
		}
		listView.setOnItemClickListener(new TimezoneItemClickListener(this));
		TextView clearSearch = (TextView) findViewById(R.id.textView2);
		searchWatcher = new SearchTextWatcher(this, clearSearch);
		searchEdit.addTextChangedListener(searchWatcher);
		((LinearLayout)findViewById(R.id.linearcontactsback)).setOnClickListener(new CloseTimezonesListener(this));
		clearSearch.setOnClickListener(new ClearSearchClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (searchWatcher != null) {
			searchEdit.removeTextChangedListener(searchWatcher);
		}
	}

	/**
	 * Returns fullText with a light-blue background on each non-overlapping match of constraint,
	 * ignoring case and the accents in fullText. Example: constraint "Sa" with fullText "São
	 * Paulo" gives normalized "sao paulo", one match at 0 and a span over "Sã".
	 */
	@SuppressLint("NewApi")
	@TargetApi(9)
	public final CharSequence highlightMatches(String constraint, String fullText) {
		final String query = constraint.toLowerCase();
		CharSequence result = fullText;
		final String text = Normalizer.normalize(fullText, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase();
		int indexOfMatch = text.indexOf(query);

		// apply color to all occurrences of the text we're searching for.
		if (indexOfMatch >= 0) {
			Spannable spannable = new SpannableString(fullText);

			while (indexOfMatch >= 0) {
				final int start = Math.min(indexOfMatch, fullText.length());
				// Indexes come from the normalized text, whose length can differ from fullText, so
				// both ends are clamped before setSpan.
				final int end = Math.min(indexOfMatch + query.length(), fullText.length());
				spannable.setSpan(new BackgroundColorSpan(this.getResources().getColor(R.color.bluelight)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				indexOfMatch = text.indexOf(query, end);
			}
			result = spannable;
		}

		return result;
	}
}
