/*
 * Base for the app's screens, each showing a page in a WebView that calls back into Java through a
 * WebAppInterface. The fields below hold what the bridge reads and writes between calls: the
 * search text, the open chapter's code, and the verse last pressed with its highlight state.
 * Subclasses assign webview first and then call configurarWebView. Without that order the setup
 * fails on a null view.
 */
package com.mitetro.catholic.bible;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

public abstract class AbstractActivity extends Activity {

	protected WebView webview;
	protected WebAppInterface webAppInterface;
	// Written by DataBaseHelper, also from its copy thread.
	volatile boolean dataBaseCriada;

	/**
	 * Set by subclasses and by the bridge's selecionarVersiculo. Read back by the bridge's queries
	 * and menu actions.
	 */
	private String textoBusca;
	private String codigoCapitulo;
	private int numeroVersiculo;
	private boolean destaque;

	/**
	 * Builds the bridge with a new DataBaseHelper, which sets dataBaseCriada. The bridge is
	 * exposed to page scripts under the global name Android. Registering the view for a context
	 * menu is what lets a long press on the page reach onCreateContextMenu.
	 */
	protected void configurarWebView(Bundle savedInstanceState) {
		webAppInterface = new WebAppInterface(this, new DataBaseHelper(this, savedInstanceState));
		webview.getSettings().setJavaScriptEnabled(true);
		webview.addJavascriptInterface(webAppInterface, "Android");
		registerForContextMenu(webview);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	public String getTextoBusca() {
		return textoBusca;
	}

	public void setTextoBusca(String textoBusca) {
		this.textoBusca = textoBusca;
	}

	public String getCodigoCapitulo() {
		return codigoCapitulo;
	}

	public void setCodigoCapitulo(String codigoCapitulo) {
		this.codigoCapitulo = codigoCapitulo;
	}

	public int getNumeroVersiculo() {
		return numeroVersiculo;
	}

	public void setNumeroVersiculo(int numeroVersiculo) {
		this.numeroVersiculo = numeroVersiculo;
	}

	public boolean isDestaque() {
		return destaque;
	}

	public void setDestaque(boolean destaque) {
		this.destaque = destaque;
	}
}
