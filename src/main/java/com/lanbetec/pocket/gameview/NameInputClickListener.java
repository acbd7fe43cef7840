/*
 * Dialog button handler that only calls UploadScoreView.hideKeyboard with the name field; the
 * typed text is not read and nothing is uploaded.
 */
package com.lanbetec.pocket.gameview;

import android.content.DialogInterface;
import android.widget.EditText;

class NameInputClickListener implements DialogInterface.OnClickListener {
	private final EditText input;
	final UploadScoreView owner;

	NameInputClickListener(UploadScoreView owner, EditText input){
		this.owner = owner;
		this.input = input;
	}
	public void onClick(DialogInterface dialog, int which) {
		owner.hideKeyboard(input);
	}
	
}
