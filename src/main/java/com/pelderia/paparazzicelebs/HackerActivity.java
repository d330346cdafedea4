package com.pelderia.paparazzicelebs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import com.pelderia.paparazzicelebs.game.GameManager;

/**
 * Saves the entered names text and returns to the quiz screen.
 */
public class HackerActivity extends Activity {

	EditText namesField;
	
	public void myClickHandler(View view)
	{
		switch (view.getId())
		{
			case R.id.buttonSaveandHack:
				// Record the new names, then open the Quiz Activity
				String playerNames = namesField.getText().toString();
				// The whole field text is passed as one string, unsplit and untrimmed.
				GameManager.savePlayerName(playerNames);
				startActivity(new Intent(this, QuizActivity.class));
				finish();
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hacker);
		namesField = findViewById(R.id.editHackerNames);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_hacker, menu);
		return true;
	}
}
