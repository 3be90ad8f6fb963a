/*
 * Shows a web page, whose address comes from the launching Intent's "redirecturl" extra, in a
 * WebView with JavaScript and zoom on and caching off. While the page loads, a horizontal progress
 * dialog tracks it and closes once loading reaches 100. Links starting with "http" load in the
 * same WebView; other links and downloads are handed to other apps through ACTION_VIEW intents.
 * The back button opens MainActivity.
 */
package com.obvaro.almuntasebaat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.obvaro.almuntasebaat.activity.MainActivity;

public class webviewactivity extends AppCompatActivity {
    String redirectUrl;
    String url = "";
    String mItSid = "";

    String base64;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webviewactivity);

        Window window = this.getWindow();

// change the status bar color
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.black_color));
        // getExtras() returns null when the Intent carries no extras, so the launcher must supply
        // "redirecturl" or this line throws.
        redirectUrl = getIntent().getExtras().getString("redirecturl");

        url = redirectUrl;

        ImageView backbtn = findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(webviewactivity.this, MainActivity.class);
                startActivity(i);
            }
        });

        WebView myWebView = findViewById(R.id.webview);
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        myWebView.setScrollbarFadingEnabled(false);
        myWebView.setWebViewClient(new MyBrowser());
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE makes every load go to the network rather than using cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("Loading...please wait");
        progressDialog.setCancelable(false);
        myWebView.setScrollbarFadingEnabled(false);
        myWebView.setWebViewClient(new MyBrowser());
        // The requested address is the extra followed directly by encode64's result, with no
        // separator added.
        myWebView.loadUrl(url + encode64(mItSid));

        myWebView.setWebChromeClient(new WebChromeClient() {
            // Called repeatedly as the page loads; each call resets the bar to 0 and then adds the
            // current value, so progress 40 shows 40, not a running total.
            public void onProgressChanged(WebView view, int progress) {
                progressDialog.show();
                progressDialog.setProgress(0);
                webviewactivity.this.setProgress(progress * 1000);
                progressDialog.incrementProgressBy(progress);

                if (progress == 100 && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

        // Any download is handed to an app that can view the URL; startActivity throws if no
        // installed app handles it.
        myWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {


                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return;

            }
        });

    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog's window from staying attached to a destroyed activity.
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Encodes the UTF-8 bytes of the field mItSid with Base64.DEFAULT, which line-wraps and ends
     * with a newline, and stores the text in base64; on an exception it returns the exception
     * message instead.
     */
    public String encode64(String oripwd) {

        try {
            base64 = Base64.encodeToString(mItSid.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (Exception ex) {
            return ex.getMessage().toString();
        }
        return base64;
    }

    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // web pages stay here; other links (tel:, mailto: ...) go to the app that handles them
            if (url.startsWith("http")) {
                view.loadUrl(url);
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            // Returning true tells the WebView the app has handled this navigation itself, so it
            // does not load the URL a second time.
            return true;
        }
    }
}
