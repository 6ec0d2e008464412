/*
 * Robolectric tests of the search screen. They start BuscaActivity with a search text through
 * MainActivityTest.iniciar and check the loaded page. They check the matching verses and their
 * order. They also check that opening a result starts VersiculoActivity with that chapter and the
 * same search text.
 */
package com.mitetro.catholic.bible;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuscaActivityTest {

	private static BuscaActivity buscar(String texto) throws Exception {
		return MainActivityTest.iniciar(BuscaActivity.class, new Intent().putExtra("textoBusca", texto)).get();
	}

	@Test
	public void findsEveryVerseThatHoldsTheTextAndOpensItsChapter() throws Exception {
		// Upper case still matches lower-case verse text, because the query uses LIKE.
		BuscaActivity activity = buscar("LIGHT");
		assertEquals("file:///android_asset/www/busca.html", shadowOf(activity.webview).getLastLoadedUrl());
		JSONArray r = new JSONArray(activity.webAppInterface.buscar());
		String achados = "";
		for (int i = 0; i < r.length(); i++)
			achados += r.getJSONArray(i).getString(1) + "; ";
		// Order follows book, chapter, then verse.
		assertEquals("Genesis 1:2; Matthew 5:3; Matthew 5:4; John 1:2; John 1:3; ", achados);

		// The third result is Matthew 5:4, and its first column is the chapter code, here "4".
		activity.webAppInterface.abrirCapitulo(r.getJSONArray(2).getString(0));
		Intent capitulo = shadowOf(activity).getNextStartedActivity();
		assertEquals(VersiculoActivity.class.getName(), capitulo.getComponent().getClassName());
		assertEquals("4", capitulo.getStringExtra("codigoCapitulo"));
		assertEquals("LIGHT", capitulo.getStringExtra("textoBusca"));
	}

	@Test
	public void aBlankSearchFindsNothing() throws Exception {
		// A single space trims to nothing, so buscar returns "[]" without a query.
		assertEquals("[]", buscar(" ").webAppInterface.buscar());
	}
}
