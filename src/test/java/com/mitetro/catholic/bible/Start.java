/*
 * Starts the app as the launcher would. It asks the package manager for the launch intent and
 * starts the activity that intent names through iniciar, so the database copy is waited for. It
 * then prints the loaded page and the raw book list.
 */
package com.mitetro.catholic.bible;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

// The README's start command: the launcher activity in the host, as a user reaches it.
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent i = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher class is loaded by name and assumed to extend AbstractActivity. The
		// unchecked cast does not verify this.
		AbstractActivity a = MainActivityTest.iniciar((Class<AbstractActivity>) Class.forName(i.getComponent().getClassName()), i).get();
		System.out.println("Loaded " + Shadows.shadowOf(a.webview).getLastLoadedUrl());
		System.out.println("Books (name, chapter code, chapter): " + a.webAppInterface.listarLivros());
	}
}
