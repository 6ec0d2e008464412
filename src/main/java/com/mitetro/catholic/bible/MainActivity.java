/*
 * Opens the book list: it inflates the layout, wires the WebView to the bridge, then loads the
 * index page.
 */
package com.mitetro.catholic.bible;

import android.os.Bundle;

public class MainActivity extends AbstractActivity {

	private static final String INDEX_HTML = "file:///android_asset/www/index.html";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		webview = findViewById(R.id.webView1);

		configurarWebView(savedInstanceState);

		webview.loadUrl(INDEX_HTML);
	}
}
