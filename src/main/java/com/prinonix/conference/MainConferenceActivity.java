/*
 * Runs the sign-up screen, collecting name, email, password and mobile number while the country
 * picker, terms, privacy and submit listeners handle each click. On creation it checks the cached
 * "timezones" table and starts TimeZoneLoadTask when that table deserializes to null. A request-12
 * result ends this screen and opens ScheduleConfActivity with the typed mobile number, and a
 * request-1 result shows the selected country on the country-code button.
 */
package com.prinonix.conference;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import unnamed.AppPrefs;
import unnamed.HexSerializer;

public class MainConferenceActivity extends Activity {	
	Button submitButton, countryCodeButton;
	EditText firstNameInput, lastNameInput, emailInput, mobileInput, passwordInput;
	LoadingDialog loadingDialog;
	SharedPreferences prefs;
	private static String logTag = "ConfApp MainConferenceActivity";
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_conference);
		
		firstNameInput = (EditText)findViewById(R.id.textFirstname);
		lastNameInput = (EditText)findViewById(R.id.textLastname);
		emailInput = (EditText)findViewById(R.id.editText1);
		passwordInput = (EditText)findViewById(R.id.editText2);
		mobileInput = (EditText)findViewById(R.id.editText4);
		submitButton = (Button)findViewById(R.id.button1submit);
		countryCodeButton = (Button) findViewById(R.id.Imagebtn1);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		countryCodeButton.setOnClickListener(new CountryPickerClickListener (this));
		TextView termsAndConditions = (TextView) findViewById(R.id.textView1);
		TextView privacyPolicy = (TextView) findViewById(R.id.textView2);
		
		termsAndConditions.setOnClickListener(new TermsClickListener(this));
		privacyPolicy.setOnClickListener(new SignUpPrivacyClickListener(this));
		submitButton.setOnClickListener(new SignUpClickListener(this));
		// Any exception from reading the cached table is swallowed, and then no load task is
		// started.
		try {
			ArrayList<String[]> values = (ArrayList<String[]>)HexSerializer.fromHexString(prefs.getString("timezones", ""));
			if(values == null){
				new TimeZoneLoadTask(this).execute();
			}else{
				for(String[] value:values){
					// Existing entries are only logged by their first element, at error level.
					Log.e(logTag,"timezone: " + value[0]);
				}
			}
		} catch (Exception e1) {
		}
	}
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if(requestCode == 1) {
				countryCodeButton.setText(AppPrefs.selectedCountry);
			}else if(requestCode == 12){
				// The mobile number is read from the field before finish so it can be passed on as
				// the "mobile" extra.
				String mobile = mobileInput.getText().toString();
				finish();
				Intent intent = new Intent(MainConferenceActivity.this, ScheduleConfActivity.class);
				intent.putExtra("mobile", mobile);
				startActivity(intent);
			}
		}
	}
	
	public final String getRegistrationId() {
	    // Reads from a private preferences file named after ConferenceSplashActivity, not from the
	    // default preferences, and returns "" when no id is stored.
	    SharedPreferences prefs = getSharedPreferences(ConferenceSplashActivity.class.getSimpleName(),
	                Context.MODE_PRIVATE);

	    return prefs.getString("registration_id", "");

	}

	
	public static final boolean isValidEmail(CharSequence target) {
	   if (target == null)
	      return false;
	   // matches() requires the whole sequence to fit the platform email pattern, so surrounding
	   // spaces fail.
	   return Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}
	
	public final void showToast(String message,boolean valid){
		LayoutInflater inflater = LayoutInflater.from(this);
	    View view = inflater.inflate(R.layout.toastview, null);
	     // Builds a short toast from a custom layout pinned to the top with the marginten offset,
	     // green when valid and red otherwise.
	     Toast mToast = new Toast(getApplicationContext());
	     mToast.setDuration(Toast.LENGTH_SHORT);
	     float top = getResources().getDimension(R.dimen.marginten);
	     mToast.setGravity(Gravity.TOP , 0, (int)top);
	     if(valid)
	    	 view.setBackgroundColor(getResources().getColor(R.color.green_transperent));
	     else
	    	 view.setBackgroundColor(getResources().getColor(R.color.red_transperent));
	     TextView text = (TextView) view.findViewById(R.id.text);
	     text.setText(message);
	     mToast.setView(view);
	     mToast.show();
	}
}
