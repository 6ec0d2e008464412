/*
 * Shows search results: sets up the web view, passes the textoBusca intent extra to setTextoBusca,
 * and only then loads the bundled search page.
 */
package com.mitetro.catholic.bible;

import android.os.Bundle;

public class BuscaActivity extends AbstractActivity {
	
	private static final String BUSCA_HTML = "file:///android_asset/www/busca.html";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_busca);
		webview = findViewById(R.id.webView1);
		
		configurarWebView(savedInstanceState);
		
		setTextoBusca(getIntent().getExtras().getString("textoBusca"));
		
		webview.loadUrl(BUSCA_HTML);
	}
	
	
}
