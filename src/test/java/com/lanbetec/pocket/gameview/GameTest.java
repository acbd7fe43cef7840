/*
 * Drives the jigsaw screens end to end under Robolectric: a puzzle is picked from the list, the
 * board shuffles, solve drags the tiles into place with synthetic touch events, and the test then
 * checks the score board, the win sound, the stored record and the refreshed list row. The board
 * keeps its state private, so the helpers read fields such as tiles, cellWidth, gameActive and
 * animating by reflection through get. Every drag is followed by a wait until settled reports the
 * tiles back on their cells. The other tests cover the toolbar, the level change in the settings
 * dialog, and screens opened while the local server is down.
 */
package com.lanbetec.pocket.gameview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.animepocket.lifes.R;
import com.lanbetec.favorites.FavoriteImage;
import com.lanbetec.favorites.GameRecord;
import com.lanbetec.pocket.AppTest;
import com.lanbetec.pocket.Views;
import com.lanbetec.pocket.activity.JigsawListActivity;
import com.lanbetec.pocket.activity.PlayJigsawGameActivity;
import com.lanbetec.pocket.activity.ScoreListActivity;
import com.lanbetec.pocket.controls.ActionBar;
import com.lanbetec.pocket.controls.IconButton;
import com.lanbetec.pocket.state.ConfigManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class GameTest extends AppTest {

	/**
	 * Returns the board's private grid, indexed [row][column], so tiles(board).length is the
	 * number of rows.
	 */
	static Tile[][] tiles(JigsawView board) throws Exception {
		return (Tile[][]) get(board, "tiles");
	}

	/**
	 * True once every tile sits on the top-left corner of its own cell and the board is either
	 * still active or no longer animating; with 100-pixel cells, a tile in row 1, column 2 must be
	 * at x 200, y 100. Reflection failures become an AssertionError, so the method declares no
	 * checked exception and can run inside the await condition.
	 */
	private static boolean settled(JigsawView board) {
		try {
			Tile[][] t = tiles(board);
			int w = (Integer) get(board, "cellWidth");
			int h = (Integer) get(board, "cellHeight");
			for (int i = 0; i < t.length; i++) {
				for (int j = 0; j < t[i].length; j++) {
					if (t[i][j].x != w * j || t[i][j].y != h * i) {
						return false;
					}
				}
			}
			// After the last drop the game is no longer active, so from then on the check also
			// waits for the animation to stop.
			return (Boolean) get(board, "gameActive") || !(Boolean) get(board, "animating");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Sends one event straight to the board, with down time equal to event time and no meta state.
	 */
	private static void touch(JigsawView board, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		board.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Drags each misplaced tile onto the cell where it belongs, as a player would. */
	static int solve(JigsawView board) throws Exception {
		int moves = 0;
		Tile[][] t = tiles(board);
		int n = t.length;
		int w = (Integer) get(board, "cellWidth");
		int h = (Integer) get(board, "cellHeight");
		// Fills the cells in row-major order and stops early once the board turns inactive after
		// the winning drop. For n 3 and k 4 (row 1, column 1), with the wanted tile at p 7 (row 2,
		// column 1) and 100-pixel cells, the drag goes down at 150,250 and moves and lifts at
		// 150,150.
		for (int k = 0; k < n * n && (Boolean) get(board, "gameActive"); k++) {
			int from = -1;
			// Reads the grid afresh for each probe so it sees the tiles as earlier drags left
			// them; if two tiles shared a correctIndex, the last one found would win.
			for (int p = 0; p < n * n; p++) {
				if (tiles(board)[p / n][p % n].correctIndex == k) {
					from = p;
				}
			}
			// A tile already in cell k needs no drag and adds no move, so the count can be less
			// than n*n.
			if (from != k) {
				float x = w * (from % n) + w / 2f, y = h * (from / n) + h / 2f;
				touch(board, MotionEvent.ACTION_DOWN, x, y);
				touch(board, MotionEvent.ACTION_MOVE, w * (k % n) + w / 2f, h * (k / n) + h / 2f);
				touch(board, MotionEvent.ACTION_UP, w * (k % n) + w / 2f, h * (k / n) + h / 2f);
				moves++;
				// Waiting here keeps the next search from reading tiles that are still on their
				// way to a cell.
				Views.await(() -> settled(board));
			}
		}
		return moves;
	}

	@Test
	public void aPuzzleFromTheListIsShuffledSolvedByDraggingAndItsRecordKept() throws Exception {
		addImages("1-Blue Sky", 2);
		startServer();
		// Level 0 gives the 3-by-3 board checked below; the next test shows level 1 giving 4 rows
		// and level 2 giving 5.
		ConfigManager.getInstance().setGameLevel(0);
		ActivityController<JigsawListActivity> listScreen = Robolectric.buildActivity(JigsawListActivity.class).setup();
		ListView list = Views.first(listScreen.get().getWindow().getDecorView(), ListView.class);
		Views.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		View row = list.getAdapter().getView(0, null, list);
		// A puzzle with no record yet shows this text in its score field.
		assertEquals("UnPlay!", ((TextView) row.findViewById(R.id.score)).getText().toString());
		list.performItemClick(row, 0, 0);
		Intent play = shadowOf(listScreen.get()).getNextStartedActivity();
		assertEquals(PlayJigsawGameActivity.class.getName(), play.getComponent().getClassName());

		PlayJigsawGameActivity game = Robolectric.buildActivity(PlayJigsawGameActivity.class, play).setup().get();
		GameView view = Views.first(game.getWindow().getDecorView(), GameView.class);
		JigsawView board = view.gameBoard;
		Views.await(() -> board.getBitmap() != null);
		assertEquals(3, tiles(board).length);
		// Shuffling has to finish before drags count, so the test waits for gameActive.
		Views.await(() -> {
			try {
				return (Boolean) get(board, "gameActive");
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		assertTrue(view.timerView.startTime > 0);
		SoundPool pool = (SoundPool) get(get(board, "soundPlayer"), "soundPool");
		// Forgets the sounds played during set-up, so the win check below only sees those played
		// while solving.
		shadowOf(pool).clearPlayed();

		int moves = solve(board);
		assertTrue(moves > 0);
		assertEquals(View.VISIBLE, view.timerView.scoreBoard.getVisibility());
		assertEquals("Move Count: " + moves, ((TextView) view.timerView.scoreBoard.findViewById(R.id.movecount)).getText().toString());
		assertEquals("" + view.timerView.score, ((TextView) view.timerView.scoreBoard.findViewById(R.id.score)).getText().toString());
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.win));
		// A touch after the win must not start a drag.
		touch(board, MotionEvent.ACTION_DOWN, 1, 1);
		assertFalse((Boolean) get(board, "dragging"));
		GameRecord record = GameRecord.findRecord(view.currentItem.id);
		assertEquals(view.timerView.score, record.score);

		view.timerView.scoreBoard.findViewById(R.id.scoreboard).performClick();
		Intent scores = shadowOf(game).getNextStartedActivity();
		assertEquals(ScoreListActivity.class.getName(), scores.getComponent().getClassName());
		// The score list receives the new score as the newScore extra.
		assertEquals(view.timerView.score, scores.getIntExtra("newScore", -1));
		view.timerView.scoreBoard.findViewById(R.id.try_again).performClick();
		assertEquals(View.GONE, view.timerView.scoreBoard.getVisibility());

		// Pausing and resuming the list screen makes the played row show the saved record's score
		// and move count.
		listScreen.pause().resume();
		View played = list.getAdapter().getView(0, null, list);
		assertEquals("" + record.score, ((TextView) played.findViewById(R.id.score)).getText().toString());
		assertEquals("" + moves, ((TextView) played.findViewById(R.id.move)).getText().toString());
	}

	@Test
	public void nextIsRefusedWhileLoadingAndTheSettingsKeepSoundAndRestartAtTheNewLevel() throws Exception {
		addImages("1-Blue Sky", 2);
		startServer();
		ConfigManager.getInstance().setGameLevel(1);
		PlayJigsawGameActivity game = Robolectric.buildActivity(PlayJigsawGameActivity.class).setup().get();
		GameView view = Views.first(game.getWindow().getDecorView(), GameView.class);
		Views.await(() -> view.gameBoard.getBitmap() != null && view.loadingView.getVisibility() == View.GONE);
		assertEquals(4, tiles(view.gameBoard).length);
		// Holds the toolbar's IconButtons in layout order; the assertions show that index 3 loads
		// the next image, index 0 goes back and index 2 marks the current image as a favorite.
		Button[] bar = Views.all(view, IconButton.class).stream().map(b -> Views.first(b, Button.class)).toArray(Button[]::new);
		FavoriteImage first = view.currentItem;
		bar[3].performClick();
		// A second tap while the next image is still loading is refused with a toast.
		bar[3].performClick();
		assertEquals("Please wait…", ShadowToast.getTextOfLatestToast());
		Views.await(() -> view.loadingView.getVisibility() == View.GONE);
		assertEquals(1, view.index);
		bar[0].performClick();
		Views.await(() -> view.loadingView.getVisibility() == View.GONE);
		assertEquals(first.id, view.currentItem.id);
		bar[2].performClick();
		assertTrue(FavoriteImage.isFavorite(first));

		// The third child of the action bar opens the settings dialog.
		Views.first(Views.first(game.getWindow().getDecorView(), ActionBar.class).getChildAt(2), Button.class).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		View content = shadowOf(dialog).getView();
		Views.first(content, CompoundButton.class).setChecked(false);
		// Turning the switch off stores the sound setting at once.
		assertFalse(ConfigManager.getInstance().isSoundOn());
		Spinner level = Views.first(content, Spinner.class);
		AdapterView.OnItemSelectedListener listener = level.getOnItemSelectedListener();
		// Position 1 is the level already set, so the dialog stays open; choosing 2 closes it,
		// saves the level and rebuilds the board as 5 by 5.
		listener.onItemSelected(level, null, 1, 1);
		assertTrue(dialog.isShowing());
		listener.onItemSelected(level, null, 2, 2);
		assertFalse(dialog.isShowing());
		assertEquals(2, ConfigManager.getInstance().getGameLevel());
		assertEquals(5, tiles(view.gameBoard).length);
	}

	@Test
	public void aNewLevelChosenWhileThereIsNoImageRestartsNothing() throws Exception {
		startServer();
		// Stopping the server right after starting it makes the first image load fail with the
		// network toast.
		server.stop();
		PlayJigsawGameActivity game = Robolectric.buildActivity(PlayJigsawGameActivity.class).setup().get();
		GameView view = Views.first(game.getWindow().getDecorView(), GameView.class);
		Views.await(() -> "Network error, please try again".equals(ShadowToast.getTextOfLatestToast()));
		Views.first(Views.first(game.getWindow().getDecorView(), ActionBar.class).getChildAt(2), Button.class).performClick();
		Spinner level = Views.first(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView(), Spinner.class);
		level.getOnItemSelectedListener().onItemSelected(level, null, 2, 2);
		assertEquals(2, ConfigManager.getInstance().getGameLevel());
		// The level is still saved, but with no image the board gets no bitmap.
		assertEquals(null, view.gameBoard.getBitmap());
	}

	@Test
	public void theListOffersReloadWhenTheServerIsDownAndLoadsOnceItIsBack() throws Exception {
		addImages("1-Blue Sky", 1);
		startServer();
		server.stop();
		JigsawListActivity screen = Robolectric.buildActivity(JigsawListActivity.class).setup().get();
		GameSelectView select = Views.first(screen.getWindow().getDecorView(), GameSelectView.class);
		// reloadView only appears after the failed load, and a successful reload sets it back to
		// null.
		Views.await(() -> select.reloadView != null);
		assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
		startServer();
		Views.first(select.reloadView, Button.class).performClick();
		ListView list = Views.first(select, ListView.class);
		Views.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals(null, select.reloadView);
	}
}
