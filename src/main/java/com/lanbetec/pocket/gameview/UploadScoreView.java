/*
 * Shows a score list above a button labelled with this score; the button's listener is a
 * ShowNameDialogListener. The constructor builds the layout and calls loadScores, which shows a
 * loading overlay and runs LoadScoresTask through TaskExecutor. setupListView keeps the list,
 * which isHighScore reads, and installs a ScoreAdapter.
 */
package com.lanbetec.pocket.gameview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.animepocket.lifes.R;
import com.daltarix.TaskExecutor;
import com.lanbetec.favorites.ScoreEntry;
import com.lanbetec.pocket.state.ConfigManager;

import java.util.Iterator;
import java.util.List;

public class UploadScoreView extends FrameLayout {
	
	private Context context;
	private LinearLayout loadingView;
	private ListView listView;
	int score=0;
	private List scores=null;
	public UploadScoreView(Context context,int score) {
		super(context);
		this.context = context;
		this.score=score;
		buildUI();
	}

	private void buildUI() {
		LinearLayout mainView = new LinearLayout(context);
		mainView.setOrientation(LinearLayout.VERTICAL);
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		mainView.setLayoutParams(params);
		this.addView(mainView);
		listView = new ListView(context);
		listView.setBackgroundColor(0);
		listView.setCacheColorHint(0);
		LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);				
		// Weight 1 lets the list take whatever space the button leaves, which keeps the button at
		// the bottom.
		listParams.weight=1;
		listView.setLayoutParams(listParams);
		mainView.addView(listView);
		Button uploadButton = new Button(context);
		uploadButton.setText(context.getString(R.string.upload_score)+" ("+score+") ");
		uploadButton.setOnClickListener(new ShowNameDialogListener(this));
		mainView.addView(uploadButton);
		loadScores();

	}

	/**
	 * Hides the soft keyboard for the window that editText belongs to, found through its window
	 * token.
	 */
	final void hideKeyboard(EditText editText){ 
		InputMethodManager imm = (InputMethodManager)context. 
		getSystemService(Context.INPUT_METHOD_SERVICE); 
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0); 
		} 
	
	/**
	 * Prefills the saved player name, and both dialog buttons get the same EditText.
	 */
	final void showNameDialog(){
		final EditText nameInput = new EditText(context);
		nameInput.setHint(R.string.enter_name);
		nameInput.setText(ConfigManager.getInstance().getPlayerName());
		new AlertDialog.Builder(context).setTitle(context.getString(R.string.your_score)+" "+score)
				.setIcon(android.R.drawable.ic_dialog_info).setView(
						nameInput).setPositiveButton(R.string.yes,
						new ScoreUploadClickListener(this,nameInput))
				.setNegativeButton(R.string.cancel,new NameInputClickListener(this,nameInput)).show();
	}
	final boolean isHighScore(){
		if(scores !=null){
		  Iterator i=scores.iterator();
		  while(i.hasNext()){
			  ScoreEntry entry=(ScoreEntry)i.next();
			  if(entry.score < score){
				return false;
			  }			  
		  }
		}
		return true;	
	}
	final void loadScores(){
		showLoading();
		TaskExecutor.getInstance().execute(new LoadScoresTask(this));
	}
	
    /**
     * The overlay is inflated and added only once, above the main layout; later calls only show or
     * hide it.
     */
    final void showLoading(){
	    if(loadingView==null){
	   	   loadingView=(LinearLayout)View.inflate(context,R.layout.loading_layout, null);
	       this.addView(loadingView);	  
        }
	    loadingView.setVisibility(View.VISIBLE);
    }
    
   final void hideLoading(){
	   if(loadingView!=null)
	   loadingView.setVisibility(View.GONE);
   }
   final void setupListView(List scores){
	   this.scores=scores;
	   ScoreAdapter adapter = new ScoreAdapter(
				context, scores);
	   listView.setAdapter(adapter);
   }
}
