package com.mitetro.catholic.bible;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class DataBaseHelper extends SQLiteOpenHelper { 
  
    private static String DB_PATH = ""; 
  
    private static String DB_NAME = "catholicbible";
  
 
  
    private SQLiteDatabase myDataBase;  
  
    private final Context myContext;
   
    /** 
     * Constructor 
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources. 
     * @param context 
     */
    
    public DataBaseHelper(Context context, Bundle savedInstanceState) { 
    	// Version 1 is fixed here. onUpgrade runs only if this number is raised above the version
    	// stored in the existing file.
    	super(context, DB_NAME, null, 1);
        this.myContext = context;
    	// DB_PATH is static and empty until this line, so every path built from it depends on at
    	// least one helper having been constructed first.
    	DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        // The copy in copyDataBase runs on a background thread, so the constructor can return
        // before the database file is complete.
        createDataBase();
    }   
  
  /** 
     * Creates a empty database on the system and rewrites it with your own database.
     * */
    public void createDataBase() { 
  
    	boolean dbExist = checkDataBase();
    	
    	if(!dbExist){ 
        	copyDataBase(); 
    	} 
  
    }   
  
    /** 
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     * @return true if it exists, false if it doesn't
     */
  
    private boolean checkDataBase(){ 
        
    	// A copy counts as present only when it opens and its livro table holds exactly "73" rows.
    	// An open failure, a missing table or any other count means the asset is copied again.
    	SQLiteDatabase checkDB = null; 
        boolean dataBaseExiste = false;
        
    	try { 
    		String myPath = DB_PATH + DB_NAME;
    		new File(DB_PATH).mkdir();
    		checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY
                    | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    		
    		Cursor c = checkDB.rawQuery("select count(*) as count from livro", null);
    		c.moveToNext();
    		
			String count = c.getString(c.getColumnIndex("count"));
			c.close();
    		
			Log.d("sqlite","teste se banco existe, count de livros : "+count);
			
    		if("73".equals(count)){
    			dataBaseExiste = true;	
    		}
    		
    		// The flag is reported only when the context is an AbstractActivity. Other contexts
    		// still get the return value.
    		if(myContext instanceof AbstractActivity){
    			((AbstractActivity)myContext).dataBaseCriada = dataBaseExiste;
    		}

    	} catch(Exception e){ 
    		// Any failure is treated as "not there yet" so the asset is copied rather than the
    		// error being passed up.
    		dataBaseExiste = false;
    		Log.d("sqlite", "Banco n\u00e3o existe");
        }   
    	
    	if(checkDB != null){ 
        	checkDB.close(); 
    	} 
    	
    	return dataBaseExiste;
    }   
    
    public void toast(final String text){
    	(new Handler()).post(new Runnable() { public void run() {
    		Toast.makeText(myContext, text, Toast.LENGTH_SHORT).show();
    	}});
    }
    
    /** 
     * Copies your database from your local assets-folder to the just created empty database in the system folder, from where it can be accessed and handled. 
     * This is done by transferring byte stream.
     * */
    private void copyDataBase() { 

    	
    	//init with the good parameters to create it if it does not exist, then close it so that
    	//the next connection opens the copied file.
    	getReadableDatabase().close();
    	
    	new Thread(new Runnable(){

			public void run(){
				try{ 

					// Needed because toast() creates a Handler on this thread.
					Looper.prepare();
					
					Log.d("sqlite","Copiando banco.");				
					toast("Creating database...");				

					InputStream myInput = myContext.getAssets().open(DB_NAME); 
					String outFileName = DB_PATH + DB_NAME; 
					OutputStream myOutput = new FileOutputStream(outFileName); 

					// Copies in 1024-byte chunks. The loop stops when read returns -1 at end of
					// stream.
					byte[] buffer = new byte[1024]; 
					int length; 
					while ((length = myInput.read(buffer)) > 0){ 
						myOutput.write(buffer, 0, length); 
					}   

					myOutput.flush(); 
					myOutput.close(); 
					myInput.close(); 

					// Set only after the streams are closed, so a true flag means the full file
					// was written.
					if(myContext instanceof AbstractActivity){
						((AbstractActivity)myContext).dataBaseCriada = true;
					}

					// Processes the posted toast, then returns, as the Looper quits once it is done.
					Looper.myLooper().quitSafely();
					Looper.loop();
				} 

				catch (Exception e) { 
					Log.d("sqlite", "Erro ao copiar o banco. "+e.toString());
				}  
			}

    	}).start();
    }
    
    public void openDataBase() throws SQLException{ 
    	String myPath = DB_PATH + DB_NAME; 
    	myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY); 
    }
    
    @Override 
    public synchronized void close() { 
  
	    if(myDataBase != null)  
	    	myDataBase.close();  
	    super.close(); 
  
    }
  
        @Override 
    public void onCreate(SQLiteDatabase db) { 
  
    } 
  
        @Override 
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { 
       
        Log.d("sqlite", "Nova versao, copiando...");
        // Overwrites the whole file with the bundled asset, so any data held in the old file is
        // replaced.
        copyDataBase();
    }  
}
