/*
 * Shows the elapsed play time over the bottom of the board and, after a win, a score board with
 * the result. start resets the view, schedules TimerHandler's first tick and records startTime;
 * the handler then refreshes the clock every 500 ms until pause or reset removes its message.
 * finishGame measures the time since startTime, computes the score, fills the score board, saves a
 * GameRecord for the current item and slides the board in. The score board's two buttons either
 * restart the game through GameView or open the score list with the stored score.
 */
package com.lanbetec.pocket.gameview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.animepocket.lifes.R;
import com.daltarix.HashUtil;
import com.lanbetec.favorites.GameRecord;

import java.util.Calendar;

class TimerView extends FrameLayout{
	
	final GameView gameView;
	Handler timerHandler;
	/**
	 * Last score from finishGame. ScoreBoardClickListener reads it, and it stays 0 until the first
	 * win.
	 */
	int score = 0;
	TextView timeView;
	/**
	 * Wall-clock millis taken when start ran; TimerHandler and finishGame subtract it from the
	 * current time.
	 */
	long startTime = 0;
	private final int messageId;
	LinearLayout scoreBoard;
	
	public TimerView(GameView gameView, Context context){
		super(context);
		
		this.gameView = gameView;
		
		// Must match the what value TimerHandler switches on; otherwise pause and reset would not
		// remove the ticks and no tick would be drawn.
		messageId = 1001;
		this.setPadding(HashUtil.dpToPx(5), 0, HashUtil.dpToPx(5), 0);
		
		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT, 
				LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		bar.setLayoutParams(params);
		this.addView(bar);
		
		LinearLayout.LayoutParams flParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		// The label and the time text share these params. Equal weight gives each half the row,
		// and with the label right-aligned and the time left-aligned the two meet in the middle.
		flParams.weight = 1; 
		TextView text = new TextView(context);
		text.setTextColor(Color.DKGRAY);
		text.setText(R.string.time);
		text.setLayoutParams(flParams);
		text.setGravity(Gravity.RIGHT);
		bar.addView(text);
		
		timeView = new TextView(context);
		timeView.setTextColor(Color.DKGRAY);
		timeView.setText("00:00");
		timeView.setGravity(Gravity.LEFT);
		timeView.setLayoutParams(flParams);
		bar.addView(timeView);
		
		timerHandler = new TimerHandler(this);
		
		initScoreBoard(context);
	}

	/**
	 * Formats a millisecond span as mm:ss, or as mm:ss:cc with hundredths when isMilliSec is set;
	 * minutes wrap at 60. Example: 75230 ms gives 01:15, or 01:15:23 with hundredths.
	 */
	private String formatTime(long time, boolean isMilliSec){
		String timeStr;
		if(isMilliSec){
			long remain = time;
			long seconds = remain / 1000;
			int milisec = (int)(remain % 1000) / 10;
			int sec = (int)(seconds % 60);
			int min = (int)((seconds / 60) % 60);
			timeStr = (min > 9? min : ("0" + min)) + ":" + (sec > 9? sec : "0" + sec) 
				+ ":" + (milisec > 9? milisec : "0" + milisec);
		}else{
			long remain = time;
			long seconds = remain / 1000;
			int sec = (int)(seconds % 60);
			int min = (int)((seconds / 60) % 60);
			timeStr = (min > 9? min : ("0" + min)) + ":" + (sec > 9? sec : "0" + sec);
		}
		
		return timeStr;
	}
	
	/**
	 * The score board is inflated once, hidden, and added after the time bar so it draws above the
	 * bar when shown.
	 */
	private void initScoreBoard(Context context){
		scoreBoard = (LinearLayout)LinearLayout.inflate(context, R.layout.score_board, null);
		scoreBoard.setVisibility(View.GONE);
		scoreBoard.setGravity(Gravity.CENTER_HORIZONTAL);
		
		this.addView(scoreBoard);
		
		Button tryAgain = (Button)scoreBoard.findViewById(R.id.try_again);
		
		tryAgain.setOnClickListener(new TryAgainClickListener(this));
		
		Button scoreList = (Button)scoreBoard.findViewById(R.id.scoreboard);
		scoreList.setOnClickListener(new ScoreBoardClickListener(this));
	}
	
	/**
	 * Same formatting as formatTime, but written straight into the given view; TimerHandler calls
	 * it with isMilliSec false.
	 */
	void updateTimeText(TextView view, long remain, boolean isMilliSec){
		if(isMilliSec){
			long seconds = remain / 1000;
			int milisec = (int)(remain % 1000) / 10;
			int sec = (int)(seconds % 60);
			int min = (int)((seconds / 60) % 60);
			view.setText((min > 9? min : ("0" + min)) + ":" + (sec > 9? sec : "0" + sec) 
					+ ":" + (milisec > 9? milisec : "0" + milisec));
		}else{
			long seconds = remain / 1000;
			int sec = (int)(seconds % 60);
			int min = (int)((seconds / 60) % 60);
			view.setText((min > 9? min : ("0" + min)) + ":" + (sec > 9? sec : "0" + sec));
		}
	}
	
	/**
	 * The score has a move part and a time part, both scaled by a base of 100 * 2^levelCol.
	 * Example: levelCol 3, 20 moves and 60000 ms give a base of 800. Since 20 is not below 9, the
	 * move factor is 5 and the move part is 4000 + 8000/20 = 4400. The time part is 40000000/60000
	 * = 666, for a total of 5066.
	 */
	public int calculateScore(int moveCount, int levelCol, long time){
		int squareSize = (int)Math.pow(2, levelCol);
		int levelFactor = 100; 
		int basicScore = squareSize * levelFactor;
		// Using fewer moves than levelCol squared doubles the move factor from 5 to 10.
		int moveFactor = moveCount < levelCol * levelCol ? 10 : 5;
		
		int scorePerMove = basicScore * moveFactor + basicScore * 10 / moveCount;
		// A zero or negative time gives no time bonus instead of dividing by it.
		int scorePerTime = time > 0 ? (int)(basicScore * 10 * 5000 / time) : 0;
		
		int score = scorePerMove + scorePerTime;
		
		return score;
	}
	//--------------------------------------------------------------------------------------------//
	//--------------------------------------- Public Methods -------------------------------------//
	//--------------------------------------------------------------------------------------------//
	public void reset(){
		timeView.setText("00:00");
		// Removes any pending tick so the clock stops.
		timerHandler.removeMessages(messageId);
		scoreBoard.setVisibility(View.GONE);
	}
	
	public void finishGame(int moveCount, int levelCol){
		// Elapsed time is taken once here and reused for the score, the shown time and the record,
		// so all three agree.
		long time = Calendar.getInstance().getTimeInMillis() - startTime;
		score = calculateScore(moveCount, levelCol, time);
		
		TextView scoreText = (TextView)scoreBoard.findViewById(R.id.score);
		scoreText.setText("" + score);
		
		TextView timeText = (TextView)scoreBoard.findViewById(R.id.time);
		String timeFormated = formatTime(time, false);
		timeText.setText(timeFormated);
		
		TextView moveText = (TextView)scoreBoard.findViewById(R.id.movecount);
		moveText.setText("Move Count: " + moveCount);
		
		GameRecord record = new GameRecord();
		// Needs a loaded item on GameView, because the record is keyed by its id.
		record.gameId = gameView.currentItem.id;
		record.moveCount = moveCount;
		record.time = timeFormated;
		record.score = score;
		GameRecord.saveRecord(record);
		
		showScoreBoard();
	}
	
	public void pause(){
		timerHandler.removeMessages(messageId);
	}
	
	/**
	 * reset runs first so an earlier tick chain is cancelled and only one chain runs. startTime is
	 * set after scheduling, which does no harm because the first tick fires 500 ms later.
	 */
	public void start(){
		reset();
		timerHandler.sendEmptyMessageDelayed(messageId, 500);
		startTime = Calendar.getInstance().getTimeInMillis();
	}
	
	public void showScoreBoard(){
		scoreBoard.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(gameView.context, R.anim.slide_up_in);
		scoreBoard.startAnimation(anim);
	}
}
