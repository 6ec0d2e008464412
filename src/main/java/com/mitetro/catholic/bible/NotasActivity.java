/*
 * Edits the note for one verse. The current text arrives in the anotacao extra. One button clears
 * the field, and the other two return to VersiculoActivity. Returning reuses the existing verse
 * screen through FLAG_ACTIVITY_REORDER_TO_FRONT and passes codigoCapitulo back. The gravar flag
 * tells that screen whether to store textoNota or to discard the edit.
 */
package com.mitetro.catholic.bible;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class NotasActivity extends AbstractActivity {
	
	private EditText editText1;
	private TextView textView1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notas);
		
		editText1 = findViewById(R.id.editText1);
		
		String anotacao = getIntent().getExtras().getString("anotacao");
		
		// A missing anotacao extra shows an empty field instead of the text null.
		editText1.setText(anotacao == null ? "" : anotacao);
		
		textView1 = findViewById(R.id.textView1); 
		
		textView1.setText(getIntent().getExtras().getString("tituloVersiculo") + " - Notes");

		Button cancelar = findViewById(R.id.button3);
		
		cancelar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(v.getContext(), VersiculoActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				i.putExtra("codigoCapitulo",getIntent().getExtras().getString("codigoCapitulo") );
				i.putExtra("gravar", false);
				startActivity(i);
				finish();
			}
		});

		Button limpar = findViewById(R.id.button2);
		
		limpar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editText1.setText("");
			}
		});
		
		Button gravar = findViewById(R.id.button1);
		
		gravar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(v.getContext(), VersiculoActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				i.putExtra("gravar", true);
				i.putExtra("codigoCapitulo",getIntent().getExtras().getString("codigoCapitulo") );
				// Surrounding whitespace is trimmed, so a note made only of spaces is sent as an
				// empty string.
				i.putExtra("textoNota", editText1.getText().toString().trim());
				startActivity(i);
				finish();
			}
		});

	}
	
}
