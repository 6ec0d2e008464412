/*
 * Shows one chapter's verses in a web view and offers a context menu on each verse to share,
 * highlight or annotate it. Notes make a round trip through NotasActivity, which comes back here
 * with the gravar and textoNota extras. checkGravar runs both on create and on resume, so a
 * returned note is stored whichever of the two runs.
 */
package com.mitetro.catholic.bible;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public class VersiculoActivity extends AbstractActivity {
	
	private static final String VERSICULO_HTML = "file:///android_asset/www/versiculo.html";

	private String tituloVersiculo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capitulo);
		
		webview = findViewById(R.id.webView1);
		
		configurarWebView(savedInstanceState);
		
		setCodigoCapitulo(getIntent().getExtras().getString("codigoCapitulo"));
		
		setTextoBusca(getIntent().getExtras().getString("textoBusca"));
		
		webview.loadUrl(VERSICULO_HTML);
		
		checkGravar();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume. checkGravar removes gravar from the intent, so a note is saved once.
		checkGravar();
	}
	
	/**
	 * Verifica se existe uma anotação a ser gravada
	 * e grava caso exista.
	 */
	private void checkGravar(){
		if(getIntent().getExtras().getBoolean("gravar"))
			webAppInterface.gravarNotas(getIntent().getExtras().getString("textoNota"));
		getIntent().removeExtra("gravar");
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		
		super.onCreateContextMenu(menu, v, menuInfo);
		
		// The title, such as Verse 5 when getNumeroVersiculo gives 5, is kept in the field so that
		// the anotacoes item can later pass it to NotasActivity.
		String tituloVersiculo = "Verse" + " " +getNumeroVersiculo();
		
		setTituloVersiculo(tituloVersiculo);
		
		if( menu != null)
			menu.setHeaderTitle(tituloVersiculo);
		
		MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.context_menu, menu);
	    
	    // The second inflated item gets its label from isDestaque, switching between highlighting
	    // the verse and removing its highlight.
	    MenuItem item = menu.getItem(1);
	    
	    if(isDestaque())
	    	item.setTitle("Remove highlight");
	    else
	    	item.setTitle("Highlight ");
	}
	

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		
		if (item.getItemId() == R.id.compartilharVersiculo){
			webAppInterface.compartilharVersiculo();
		}
		else if (item.getItemId() == R.id.marcarVersiculo){
			webAppInterface.marcarVersiculo();
		}
		else if (item.getItemId() == R.id.anotacoes){
			// The note screen receives the current note text and the chapter code, so it can
			// prefill its field and send the chapter back on return.
			Intent i = new Intent(this, NotasActivity.class);
			i.putExtra("tituloVersiculo", tituloVersiculo);
			i.putExtra("codigoCapitulo", getCodigoCapitulo());
			i.putExtra("anotacao", webAppInterface.obterAnotacao());
			startActivity(i);
		}
		
		return super.onContextItemSelected(item);
	}

	public String getTituloVersiculo() {
		return tituloVersiculo;
	}

	public void setTituloVersiculo(String tituloVersiculo) {
		this.tituloVersiculo = tituloVersiculo;
	}
	
}
