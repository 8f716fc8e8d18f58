/*
 * Shows either a bundled HTML page or a one-element audio player in a full-screen WebView. With no
 * "audiourl" extra, the "terms" extra picks TermsOfService.html or PrivacyPolicy.html from the
 * assets, read by loadAssetText. With an "audiourl" extra, an HTML page with an autoplaying audio
 * tag for that URL is built and loaded as base64 data.
 */
package com.prinonix.conference;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TermsActivity extends Activity {

    private String versionName = "";

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        String page = getIntent().getStringExtra("terms");
        String audioUrl = getIntent().getStringExtra("audiourl");
        WebView webView = new WebView(this);
        setContentView(webView);

        try {
            // On NameNotFoundException, versionName keeps its empty default.
            versionName = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // setMediaPlaybackRequiresUserGesture needs API 17; on those devices it lets the autoplay
        // attribute start the audio without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        if (audioUrl == null)
            webView.loadDataWithBaseURL("fake://seeJavaDocForExplanation/", "" + loadAssetText(page), "text/html", "UTF-8", "");
        else
            webView.loadData(Base64.encodeToString(("<!DOCTYPE html><html><head> </head><body> " + "<audio controls id=\"myVideo\" autoplay width=\"100%\" height=\"100%\" style=\"position: absolute; -ms-touch-action: none; top: 50%; transform: translateY(-50%);\"> <source src=\"" + audioUrl + "\" /> Your browser does not support the audio tag.</audio>" + "</body></html>").getBytes(), Base64.NO_PADDING), "text/html", "base64");
    }

    /**
     * Any page value other than "terms" loads PrivacyPolicy.html. The stream is copied one byte at
     * a time, and ByteArrayOutputStream.toString decodes it with the platform default charset.
     */
    private String loadAssetText(String page) {
        InputStream result = null;
        try {
            if (page.equals("terms")) {
                result = getApplicationContext().getAssets().open("TermsOfService.html");
            } else
                result = getApplicationContext().getAssets().open("PrivacyPolicy.html");
        } catch (IOException e1) {
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        try {
            int value = result.read();

            while (value != -1) {
                bos.write(value);
                value = result.read();
            }
            result.close();

        } catch (IOException e) {
        } finally {
            if (result != null) {
                try {
                    result.close();
                } catch (IOException e) {

                }
            }
        }

        // If reading fails partway, the bytes read so far are returned.
        return bos.toString();
    }

}
