/*
 * Robolectric tests of how DataBaseHelper provides the bundled database at
 * databases/catholicbible. A first start copies it and sets dataBaseCriada. A later helper finds a
 * good copy and leaves its data in place, which the test checks through notes that survive. A file
 * lacking the expected content is replaced. An existing but empty databases folder still gets the
 * copy.
 */
package com.mitetro.catholic.bible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

	private static long contar(DataBaseHelper helper, String sql) {
		// Runs a single-number query such as a count.
		return DatabaseUtils.longForQuery(helper.getReadableDatabase(), sql, null);
	}

	@Test
	public void firstRunCopiesTheBibleAndALaterStartFindsItAndCopiesNothing() throws Exception {
		MainActivity activity = MainActivityTest.iniciar(MainActivity.class, null).get();
		assertTrue(activity.dataBaseCriada);
		// Gives every verse a note, so a second copy would show up as verses with null notes.
		new DataBaseHelper(activity, null).getWritableDatabase().execSQL("update versiculo set anotacao = 'kept'");

		// Cleared so the next assertion proves the new helper sets the flag. It is checked with no
		// wait once a good copy exists.
		activity.dataBaseCriada = false;
		DataBaseHelper depois = new DataBaseHelper(activity, null);
		assertTrue(activity.dataBaseCriada);
		assertEquals(73, contar(depois, "select count(*) from livro"));
		// Zero null notes means the existing file was kept, not copied over.
		assertEquals(0, contar(depois, "select count(*) from versiculo where anotacao is null"));
	}

	@Test
	public void aFileThatIsNotAGoodCopyIsCopiedAgain() throws Exception {
		File arquivo = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "databases/catholicbible");
		arquivo.getParentFile().mkdirs();
		// A database whose livro table has the right name but no rows.
		SQLiteDatabase ruim = SQLiteDatabase.openOrCreateDatabase(arquivo, null);
		ruim.execSQL("create table livro(codigo integer)");
		ruim.close();

		MainActivity activity = MainActivityTest.iniciar(MainActivity.class, null).get();
		assertTrue(activity.dataBaseCriada);
		// 73 books shows the bad file was replaced by the full copy.
		assertEquals(73, contar(new DataBaseHelper(activity, null), "select count(*) from livro"));
	}

	@Test
	public void anEmptyDatabasesFolderGetsTheCopy() throws Exception {
		new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "databases").mkdirs();
		assertTrue(MainActivityTest.iniciar(MainActivity.class, null).get().dataBaseCriada);
	}
}
