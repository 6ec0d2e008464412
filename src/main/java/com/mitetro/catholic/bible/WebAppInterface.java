/*
 * Bridge between the pages' scripts and the SQLite Bible database. Methods marked
 * @JavascriptInterface are callable from the pages. The unmarked ones are called from Java, for
 * the context menu and notes actions. Query results go back as a JSON array of rows, each row an
 * array of column text. The page first reports the pressed verse through selecionarVersiculo. The
 * share, highlight and note methods then act on that verse through selecionado().
 */
package com.mitetro.catholic.bible;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.webkit.JavascriptInterface;

import org.json.JSONArray;

public class WebAppInterface {

	/**
	 * Yields text such as "Genesis 1:2", from book name, chapter number and verse number. It needs
	 * the aliases l, c and v that VERSICULOS defines.
	 */
	private static final String REFERENCIA = "l.nome || ' ' || c.numero || ':' || v.numero";
	private static final String VERSICULOS = " from versiculo v join capitulo c on c.codigo = v.capitulo join livro l on l.codigo = c.livro";
	/**
	 * Its two placeholders take selecionado()'s values in order: chapter code, then verse number.
	 */
	private static final String SELECIONADO = "capitulo = ? and numero = ?";

	private final AbstractActivity activity;
	private final DataBaseHelper dataBaseHelper;

	public WebAppInterface(AbstractActivity activity, DataBaseHelper dataBaseHelper) {
		this.activity = activity;
		this.dataBaseHelper = dataBaseHelper;
	}

	@JavascriptInterface
	public boolean dataBaseCriada() {
		return activity.dataBaseCriada;
	}

	@JavascriptInterface
	public String listarLivros() {
		return consultar("select l.nome, c.codigo, c.numero from livro l left join capitulo c on c.livro = l.codigo order by l.codigo, c.numero");
	}

	@JavascriptInterface
	public void abrirCapitulo(String codigoCapitulo) {
		activity.startActivity(new Intent(activity, VersiculoActivity.class)
				.putExtra("codigoCapitulo", codigoCapitulo).putExtra("textoBusca", activity.getTextoBusca()));
	}

	@JavascriptInterface
	public void abrirBusca(String textoBusca) {
		activity.startActivity(new Intent(activity, BuscaActivity.class).putExtra("textoBusca", textoBusca));
	}

	@JavascriptInterface
	public String getTextoBusca() {
		return activity.getTextoBusca();
	}

	@JavascriptInterface
	public String buscar() {
		String texto = activity.getTextoBusca().trim();
		return texto.isEmpty() ? "[]" : consultar("select v.capitulo, " + REFERENCIA + ", v.texto" + VERSICULOS
				+ " where v.texto like ? order by c.livro, c.numero, v.numero", "%" + texto + "%");
	}

	@JavascriptInterface
	public String titulo() {
		return primeiro("select l.nome || ' ' || c.numero from capitulo c join livro l on l.codigo = c.livro where c.codigo = ?",
				activity.getCodigoCapitulo());
	}

	@JavascriptInterface
	public String versiculos() {
		return consultar("select numero, texto, destaque, anotacao from versiculo where capitulo = ? order by numero",
				activity.getCodigoCapitulo());
	}

	@JavascriptInterface
	public void selecionarVersiculo(int numero, boolean destaque) {
		activity.setNumeroVersiculo(numero);
		activity.setDestaque(destaque);
	}

	public void compartilharVersiculo() {
		// Sends text such as "Genesis 1:2 Then light came over the waters." through a chooser.
		Intent i = new Intent(Intent.ACTION_SEND).setType("text/plain");
		i.putExtra(Intent.EXTRA_TEXT, primeiro("select " + REFERENCIA + " || ' ' || v.texto" + VERSICULOS
				+ " where v.capitulo = ? and v.numero = ?", selecionado()));
		activity.startActivity(Intent.createChooser(i, activity.getString(R.string.compartilhar)));
	}

	public void marcarVersiculo() {
		// 1 - destaque flips 0 to 1 and 1 to 0. The reload makes the page query the verses again
		// and show the change.
		dataBaseHelper.getWritableDatabase().execSQL("update versiculo set destaque = 1 - destaque where " + SELECIONADO, selecionado());
		activity.webview.reload();
	}

	public String obterAnotacao() {
		return primeiro("select anotacao from versiculo where " + SELECIONADO, selecionado());
	}

	/**
	 * Stores the text as given for the selected verse, then reloads so the page reflects it.
	 */
	public void gravarNotas(String texto) {
		ContentValues valores = new ContentValues();
		valores.put("anotacao", texto);
		dataBaseHelper.getWritableDatabase().update("versiculo", valores, SELECIONADO, selecionado());
		activity.webview.reload();
	}

	private String[] selecionado() {
		// Order must match the placeholders: chapter code, then verse number.
		return new String[] { activity.getCodigoCapitulo(), String.valueOf(activity.getNumeroVersiculo()) };
	}

	/**
	 * First column of the first row, or null when the query finds no row.
	 */
	private String primeiro(String sql, String... valores) {
		Cursor c = dataBaseHelper.getReadableDatabase().rawQuery(sql, valores);
		String valor = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return valor;
	}

	// Each row as a JSON array of its columns' text, for the pages.
	private String consultar(String sql, String... valores) {
		// No rows gives "[]". SQL NULL becomes JSON null.
		JSONArray linhas = new JSONArray();
		Cursor c = dataBaseHelper.getReadableDatabase().rawQuery(sql, valores);
		while (c.moveToNext()) {
			JSONArray linha = new JSONArray();
			for (int i = 0; i < c.getColumnCount(); i++)
				linha.put(c.getString(i));
			linhas.put(linha);
		}
		c.close();
		return linhas.toString();
	}
}
