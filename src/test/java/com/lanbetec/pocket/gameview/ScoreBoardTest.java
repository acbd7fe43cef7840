/*
 * Tests the score list screen. open starts it with a newScore extra and waits for the server's
 * rows, rows flattens each row to rank, name and score, and upload answers the name dialog that
 * the upload button raises. Scores are seeded through ApiClient against the local server, so each
 * test's rows come from that server.
 */
package com.lanbetec.pocket.gameview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.animepocket.lifes.R;
import com.lanbetec.pocket.AppTest;
import com.lanbetec.pocket.Views;
import com.lanbetec.pocket.activity.ScoreListActivity;
import com.lanbetec.pocket.api.ApiClient;
import com.lanbetec.pocket.state.ConfigManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ScoreBoardTest extends AppTest {

	/**
	 * rows is the number of list entries expected from the server; the wait ends only when the
	 * adapter holds exactly that many.
	 */
	private static UploadScoreView open(int score, int rows) {
		ScoreListActivity screen = Robolectric.buildActivity(ScoreListActivity.class, new Intent().putExtra("newScore", score)).setup().get();
		UploadScoreView view = Views.first(screen.getWindow().getDecorView(), UploadScoreView.class);
		ListView list = Views.first(view, ListView.class);
		Views.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return view;
	}

	private static List<String> rows(UploadScoreView view) {
		ListView list = Views.first(view, ListView.class);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Each entry reads as rank, name and score joined by spaces, for example "1 Ann 500".
			out.add(((TextView) row.findViewById(R.id.number)).getText() + " " + ((TextView) row.findViewById(R.id.name)).getText()
					+ " " + ((TextView) row.findViewById(R.id.score)).getText());
		}
		return out;
	}

	/** Taps the upload button and answers the name dialog. */
	private static void upload(UploadScoreView view, String name) {
		Views.first(view, Button.class).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText input = Views.first(dialog.getWindow().getDecorView(), EditText.class);
		input.setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Views.await(() -> true);
	}

	@Test
	public void scoresShowBestFirstAndOnlyAScoreThatBeatsOneIsSubmitted() throws Exception {
		startServer();
		ApiClient.getInstance().submitScore("Bob", "300");
		ApiClient.getInstance().submitScore("Ann", "500");
		ConfigManager.getInstance().setPlayerName("Cy");

		UploadScoreView board = open(400, 2);
		assertEquals(List.of("1 Ann 500", "2 Bob 300"), rows(board));
		// The button shows the pending score in brackets, followed by a trailing space.
		assertEquals("Upload score (400) ", Views.first(board, Button.class).getText().toString());
		Views.first(board, Button.class).performClick();
		// The name dialog is prefilled with the stored player name.
		assertEquals("Cy", Views.first(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), EditText.class).getText().toString());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		// An empty name uploads nothing and raises no toast.
		upload(board, "");
		assertNull(ShadowToast.getLatestToast());
		upload(board, "Dee");
		Views.await(() -> Views.first(board, ListView.class).getAdapter().getCount() == 3);
		assertEquals("Score uploaded", ShadowToast.getTextOfLatestToast());
		// A score of 400 lands between 500 and 300, and the typed name becomes the stored player
		// name.
		assertEquals(List.of("1 Ann 500", "2 Dee 400", "3 Bob 300"), rows(board));
		assertEquals("Dee", ConfigManager.getInstance().getPlayerName());

		// A score of 100 beats none of the three stored scores, so the toast still appears but the
		// server keeps three entries.
		UploadScoreView low = open(100, 3);
		ShadowToast.reset();
		upload(low, "Eve");
		assertEquals("Score uploaded", ShadowToast.getTextOfLatestToast());
		assertEquals(3, ApiClient.getInstance().getScores().size());
	}

	@Test
	public void scoreGrowsWithFewerMovesAndLessTime() {
		TimerView timer = new TimerView(null, RuntimeEnvironment.getApplication());
		// With the other two arguments fixed at 3 and 60000, cutting the moves from 12 to 8 raises
		// the score from 5332 to 9666.
		assertEquals(5332, timer.calculateScore(12, 3, 60000));
		assertEquals(9666, timer.calculateScore(8, 3, 60000));
		assertEquals(4666, timer.calculateScore(12, 3, 0));
	}
}
