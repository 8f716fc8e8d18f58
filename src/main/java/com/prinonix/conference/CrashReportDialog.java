/*
 * Shows a crash report screen. The text from the "TEXT" extra, or the literal "TEXT" when absent,
 * is followed by app version, package, APK build time and device build fields. Submit opens a
 * chooser for an e-mail to the support address carrying the whole report. Cancel finishes this
 * screen and starts the app's launch activity again.
 */
package com.prinonix.conference;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class CrashReportDialog extends Activity implements View.OnClickListener {
	Context context;
	private Button submitButton;
	private Button cancelButton;

	 HashMap<String, String> details = new HashMap<String, String>();
	 String filePath,packageName,versionName,phoneModel,androidVersion,buildDateTime,board,brand,device,display,
	 	 	fingerprint,host,buildId,model,product,tags,type,user,text="TEXT"; 
	 long time;
	 
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crashreport_activity);
		context = this;
		
		// Without the extra, text keeps its default "TEXT", which then prefixes the report.
		if(getIntent().getStringExtra("TEXT") != null){
		text = getIntent().getStringExtra("TEXT");
		}
		String st = text;
		// Fills the fields read just below; any field left unset prints as "null".
		collectBuildInfo(context);
		st = st+ "Build Date Time : "+buildDateTime+"\n";
		st = st+ "Version : "+versionName+"\n";
		st = st+ "Package : "+packageName+"\n";
		st = st+ "FilePath : "+filePath+"\n";
		st = st+ "Phone Model : "+phoneModel+"\n";
		st = st+ "Android Version : "+androidVersion+"\n";
		st = st+ "Board : "+board+"\n";
		st = st+ "Brand : "+brand+"\n";
		st = st+ "Device : "+device+"\n";
		st = st+ "Display : "+display+"\n";
		st = st+ "Finger Print : "+fingerprint+"\n";
		st = st+ "Host : "+host+"\n";
		st = st+ "ID : "+buildId+"\n";
		st = st+ "Model : "+model+"\n";
		st = st+ "Product : "+product+"\n";
		st = st+ "Tags : "+tags+"\n";
		st = st+ "Time : "+time+"\n";
		st = st+ "Type : "+type+"\n";
		st = st+ "User : "+user+"\n";
		st =st+ "\n";
		
		text = st;
		TextView textView = (TextView) findViewById(R.id.text1);
		textView.setText(text);

		submitButton = (Button) findViewById(R.id.buttonSumbmitReport);
		cancelButton = (Button) findViewById(R.id.buttonCancleReport);

		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.buttonSumbmitReport:
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("message/rfc822");
				intent.putExtra(Intent.EXTRA_EMAIL,new String[] { getString(R.string.support_email) });
				intent.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.app_name)+getString(R.string.support_crash_subj));
				intent.putExtra(Intent.EXTRA_TEXT,getString(R.string.support_crash_body) + text);
				// The chooser lets the user pick any app that handles the message/rfc822 type.
				startActivity(Intent.createChooser(intent,"Send Report"));
				
				break;
		case R.id.buttonCancleReport:
	
			// The package's launch intent with CLEAR_TOP restarts the app from its entry screen
			// after this one finishes.
			Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName() );
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
			startActivity(i);
			break;
		}
	}
	
	
	/**
	 * If any call throws, the remaining fields stay null because the exception is swallowed.
	 */
	private void collectBuildInfo(Context context) {
		
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = pInfo.versionName;
			packageName = pInfo.packageName;
			phoneModel = Build.MODEL;
			androidVersion = Build.VERSION.RELEASE;
			buildDateTime = getBuildDate(context);
			
			board = Build.BOARD;
			brand = Build.BRAND;
			device = Build.DEVICE;
			display = Build.DISPLAY;
			fingerprint = Build.FINGERPRINT;
			host = Build.HOST;
			buildId = Build.ID;
			model = Build.MODEL;
			product = Build.PRODUCT;
			tags = Build.TAGS;
			// Build.TIME is milliseconds since the epoch and appears unformatted in the report.
			time = Build.TIME;
	 		type = Build.TYPE;
	 		user = Build.USER;
		} catch (Exception e) {
		}
	}
	
	// Build date is taken from the timestamp of classes.dex inside the APK
	private static String getBuildDate(Context context) {
		// Returned unchanged if the APK cannot be opened or the entry is missing.
		String buildDate = "Unable to fetch";
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
			ZipFile zf = new ZipFile(ai.sourceDir);
			ZipEntry ze = zf.getEntry("classes.dex");
			long time = ze.getTime();
			zf.close();
			// Formats as day-month-year with English month abbreviations and 24-hour time.
			buildDate = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH).format(time);
		} catch (Exception e) {
			
		}
		return buildDate;
	}
}
