/*
 * Robolectric tests of the verse screen for chapter "1" with search text "light". They play the
 * page's part: selecionarVersiculo records the pressed verse, then onCreateContextMenu builds the
 * menu. Items are picked by position: 0 shares, 1 toggles the highlight and 2 opens notes. For
 * notes, NotasActivity is started from the menu's intent. Whatever it starts in turn is delivered
 * back to the verse screen through pause, newIntent and resume, which is why the controller is
 * kept.
 */
package com.mitetro.catholic.bible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ContextMenu;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VersiculoActivityTest {

	private ActivityController<VersiculoActivity> controle;
	private VersiculoActivity activity;
	private ContextMenu menu;

	@Before
	public void abrir() throws Exception {
		controle = MainActivityTest.iniciar(VersiculoActivity.class,
				new Intent().putExtra("codigoCapitulo", "1").putExtra("textoBusca", "light"));
		activity = controle.get();
	}

	/**
	 * The selection is set first because the menu's labels depend on it. The platform's internal
	 * menu class is built by reflection, since ContextMenu is only an interface.
	 */
	private void menu(int numero, boolean destaque) throws Exception {
		activity.webAppInterface.selecionarVersiculo(numero, destaque);
		menu = (ContextMenu) Class.forName("com.android.internal.view.menu.ContextMenuBuilder")
				.getConstructor(android.content.Context.class).newInstance(activity);
		activity.onCreateContextMenu(menu, activity.webview, null);
	}

	/**
	 * Row numero - 1 holds verse numero only while verses are numbered from 1 with no gaps. Column
	 * 2 is the highlight flag.
	 */
	private String destaque(int numero) throws Exception {
		return new JSONArray(activity.webAppInterface.versiculos()).getJSONArray(numero - 1).getString(2);
	}

	@Test
	public void showsTheChapterTitleAndItsVersesInOrder() throws Exception {
		assertEquals("file:///android_asset/www/versiculo.html", shadowOf(activity.webview).getLastLoadedUrl());
		assertEquals("Genesis 1", activity.webAppInterface.titulo());
		assertEquals("light", activity.webAppInterface.getTextoBusca());
		JSONArray versiculos = new JSONArray(activity.webAppInterface.versiculos());
		assertEquals(4, versiculos.length());
		// Verse 3 has no highlight and no note, so its row ends with "0" and null.
		assertEquals("[\"3\",\"The land was made ready and it was good.\",\"0\",null]", versiculos.getJSONArray(2).toString());
	}

	@Test
	public void menuFollowsTheVerseAndHighlightToggles() throws Exception {
		menu(2, false);
		assertEquals("Highlight ", menu.getItem(1).getTitle());
		activity.onContextItemSelected(menu.getItem(1));
		assertEquals("1", destaque(2));
		// The test reports the verse as highlighted now, as the page would after the toggle, so
		// the label changes.
		menu(2, true);
		assertEquals("Remove highlight", menu.getItem(1).getTitle());
		activity.onContextItemSelected(menu.getItem(1));
		assertEquals("0", destaque(2));
	}

	@Test
	public void shareSendsTheVerseText() throws Exception {
		menu(2, false);
		activity.onContextItemSelected(menu.getItem(0));
		// The started activity is the chooser. The ACTION_SEND intent is inside it under
		// EXTRA_INTENT.
		Intent enviar = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", enviar.getType());
		assertEquals("Genesis 1:2 Then light came over the waters.", enviar.getStringExtra(Intent.EXTRA_TEXT));
	}

	/**
	 * Opens NotasActivity from the intent the menu started and records its label and prefilled
	 * text. It checks that button2 empties the field, then types the given text and presses the
	 * given button. Finally it hands whatever NotasActivity started back to the verse screen and
	 * returns the recorded label and text.
	 */
	private String nota(String texto, int botao) {
		NotasActivity notas = Robolectric.buildActivity(NotasActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		EditText editText = notas.findViewById(R.id.editText1);
		String mostrada = ((TextView) notas.findViewById(R.id.textView1)).getText() + ": " + editText.getText();
		notas.findViewById(R.id.button2).performClick();
		assertEquals("", editText.getText().toString());
		editText.append(texto);
		notas.findViewById(botao).performClick();
		// Relies on onNewIntent storing the intent, so the resumed screen sees the notes result.
		controle.pause().newIntent(shadowOf(notas).getNextStartedActivity()).resume();
		return mostrada;
	}

	@Test
	public void notesAreSavedOnceAndCancelChangesNothing() throws Exception {
		menu(3, false);
		activity.onContextItemSelected(menu.getItem(2));
		// An empty field means verse 3 had no note. button1 keeps the text, which is read back
		// without its outer spaces.
		assertEquals("Verse 3 - Notes: ", nota("  my note ", R.id.button1));
		assertEquals("my note", activity.webAppInterface.obterAnotacao());

		menu(4, false);
		// A share leaves the notes result as the current intent. After a plain pause and resume,
		// verse 4 still has no note, so that result is applied only once.
		activity.onContextItemSelected(menu.getItem(0));
		controle.pause().resume();
		assertNull(activity.webAppInterface.obterAnotacao());

		menu(3, false);
		activity.onContextItemSelected(menu.getItem(2));
		// The field shows the saved note. button3 leaves the stored note unchanged.
		assertEquals("Verse 3 - Notes: my note", nota("other", R.id.button3));
		assertEquals("my note", activity.webAppInterface.obterAnotacao());
	}
}
