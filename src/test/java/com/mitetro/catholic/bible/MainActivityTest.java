/*
 * Robolectric tests of the book list. They also hold iniciar, the start-up helper every test class
 * here uses. The test checks that the index page is loaded and that listarLivros names 73 distinct
 * books. It also checks that abrirBusca starts BuscaActivity with the search text.
 */
package com.mitetro.catholic.bible;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Runs the activity through its full start lifecycle. It then polls dataBaseCriada every 10
	 * ms, up to 1000 times (about 10 seconds), since the copy may finish on another thread. It
	 * returns the controller even if the flag never turns true, so the caller's assertions fail
	 * instead.
	 */
	static <T extends AbstractActivity> ActivityController<T> iniciar(Class<T> classe, Intent intent) throws InterruptedException {
		ActivityController<T> controle = Robolectric.buildActivity(classe, intent).setup();
		for (int i = 0; i < 1000 && !controle.get().dataBaseCriada; i++)
			Thread.sleep(10);
		return controle;
	}

	@Test
	public void listsTheBooksOnceTheCopyIsDoneAndOpensTheSearch() throws Exception {
		MainActivity activity = iniciar(MainActivity.class, null).get();
		assertEquals("file:///android_asset/www/index.html", shadowOf(activity.webview).getLastLoadedUrl());
		JSONArray linhas = new JSONArray(activity.webAppInterface.listarLivros());
		// listarLivros gives one row per chapter, so the set reduces repeated names to distinct
		// books.
		Set<String> livros = new LinkedHashSet<>();
		for (int i = 0; i < linhas.length(); i++)
			livros.add(linhas.getJSONArray(i).getString(0));
		assertEquals(73, livros.size());

		activity.webAppInterface.abrirBusca("light");
		Intent busca = shadowOf(activity).getNextStartedActivity();
		assertEquals(BuscaActivity.class.getName(), busca.getComponent().getClassName());
		assertEquals("light", busca.getStringExtra("textoBusca"));
	}
}
