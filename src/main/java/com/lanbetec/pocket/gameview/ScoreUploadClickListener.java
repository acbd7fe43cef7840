/*
 * Handles the confirm button of the name dialog. An empty name returns at once and leaves the
 * keyboard up. A non-empty name hides the keyboard, is saved as the player name, and is then
 * uploaded unless isHighScore reports true. An upload shows the loading view first and runs
 * ScoreUploadTask through TaskExecutor.
 */
package com.lanbetec.pocket.gameview;

import android.content.DialogInterface;
import android.widget.EditText;

import com.animepocket.lifes.R;
import com.daltarix.HashUtil;
import com.daltarix.TaskExecutor;
import com.lanbetec.pocket.state.ConfigManager;

class ScoreUploadClickListener implements DialogInterface.OnClickListener {
	private final EditText input;
	final UploadScoreView owner;

	ScoreUploadClickListener(UploadScoreView owner, EditText input){
		this.owner = owner;
		this.input = input;
	}
	public void onClick(DialogInterface dialog, int which) {
		String name = input.getText().toString();
		if(null == name || name.equals("")){
			return;
		}
		
		owner.hideKeyboard(input);
		ConfigManager.getInstance().setPlayerName(name);
		
		if(owner.isHighScore()){
			HashUtil.showToast(R.string.upload_score_success, -1);
		}else{
			owner.showLoading();
			TaskExecutor.getInstance().execute(new ScoreUploadTask(this, name));
		}
	}
	
}
