/*
 * Shows a form for a player name and a city, checks both, and records them as a highscore through
 * the shared GameManager before opening HighscoreActivity. Skipping opens the same table without
 * saving. The back button is disabled, so the two buttons are the only way out, and each exit
 * finishes this screen so it is not returned to.
 */
package com.pelderia.paparazzicelebs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pelderia.paparazzicelebs.game.GameManager;
import com.pelderia.paparazzicelebs.game.Utilities;

public class GetHighscoreActivity extends Activity {

	EditText playerNameField;
	EditText cityField;
	
	/**
	 * Limits are compared with >, so 30 characters passes and 31 is rejected; the city field is
	 * checked against maxMessageLength.
	 */
	final int maxNameLength = 30;
	final int maxMessageLength = 30;
	
	public void myClickHandler(View view)
	{
		switch (view.getId())
		{
			case R.id.buttonOk:
				// Record the highscore, then view the highscore table
				String playerName = Utilities.trimText(playerNameField.getText().toString());
				String playerCity = Utilities.trimText(cityField.getText().toString());
				GameManager.log("GetHighscoreActivity.myClickHandler", "playerName=" + playerName);
				GameManager.log("GetHighscoreActivity.myClickHandler", "playerCity=" + playerCity);
				// Checked first: a null or empty result for either field shows the warning and
				// saves nothing, so the length checks below never see an empty value.
				if (playerName == null || "".equals(playerName) || (playerCity == null || "".equals(playerCity)))
				{
					String warningMessage = getString(R.string.getHighscoreActivity_warning_text);						
					Toast.makeText(getBaseContext(), warningMessage, Toast.LENGTH_LONG).show();
				}
				else if ( playerName != null && playerName.length() > maxNameLength )
				{
					Toast.makeText(getBaseContext(), 
			    			"Player name cannot exceed 30 characters. Please try again.", 
			    			Toast.LENGTH_LONG).show();
				}
				else if ( playerCity != null && playerCity.length() > maxMessageLength )
				{
					Toast.makeText(getBaseContext(), 
			    			"Player message cannot exceed 30 characters. Please try again.", 
			    			Toast.LENGTH_LONG).show();
				}
				else
				{
					// Reached only when both fields are non-empty and within their limits.
					GameManager.instance.saveHighscore(playerName, playerCity);
					startActivity(new Intent(this, HighscoreActivity.class));
					finish();
				}
				break;
			case R.id.buttonSkip:
				// Skip recording the highscore, but view the highscore table
				startActivity(new Intent(this, HighscoreActivity.class));
				finish();
				break;
		}
	}
	
	@Override
    public void onBackPressed() {
		// We disabled the back button on this activity
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gethighscoreactivity);
		overridePendingTransition(R.anim.slide_right, R.anim.slide_right);
		playerNameField = findViewById(R.id.editFullName);
		cityField = findViewById(R.id.editCity);
	}
}
