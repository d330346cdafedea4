package com.pelderia.paparazzicelebs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

/**
 * Returns both player names to the caller as result extras and closes itself.
 */
public class GetPlayerNamesActivity extends Activity {

	EditText player1Field;
	EditText player2Field;
	
	private void submitNames()
	{
		String player1Name = player1Field.getText().toString();
		String player2Name = player2Field.getText().toString();
		
		// A "q" in player 1's name sets Player1Flag
		Bundle extras = new Bundle();
		extras.putString("Player1Name", player1Name);
		extras.putString("Player2Name", player2Name);
		// The check is case-sensitive, so only a lowercase "q" sets the flag.
		if (player1Name.contains("q"))
		{
			extras.putBoolean("Player1Flag", true);
		}
		else
		{
			extras.putBoolean("Player1Flag", false);
		}
		// Player2Flag is always false, whatever name is entered.
		extras.putBoolean("Player2Flag", false);
		Intent intent = new Intent();
		intent.putExtras(extras);
        setResult(RESULT_OK, intent);
		finish();
	}
	
	public void myClickHandler(View view)
	{
		switch (view.getId())
		{
			case R.id.buttonStart:
				submitNames();
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_player_names);
		player1Field = findViewById(R.id.editPlayer1Name);
		player2Field = findViewById(R.id.editPlayer2Name);
 		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_get_player_names, menu);
		return true;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Only a screen that is closing returns its names; a pause while typing keeps it open.
		if (isFinishing())
		{
			submitNames();
		}
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		if (isFinishing())
		{
			submitNames();
		}
	}
}
