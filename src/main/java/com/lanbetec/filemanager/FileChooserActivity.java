/*
 * Builds the screen in code, an action bar over a list, and shows one folder at a time through
 * showDir, which keeps currentDir, the title text and the files list in step. Taps and both back
 * routes (hardware back, and the bar's left button through onClick) read that shared state. That
 * is why onCreate calls showDir last, once the bar and the list exist.
 */
package com.lanbetec.filemanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.animepocket.lifes.R;
import com.lanbetec.filemanager.util.FileUtils;
import com.lanbetec.pocket.controls.ActionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick a file, starting at external storage. Folders come first and open on a tap; a
 * tapped file is returned in the "file" extra. Back goes up a folder, or cancels at the start.
 */
public class FileChooserActivity extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	private File startDir;
	private File currentDir;
	private List files;
	private ActionBar actionBar;
	private ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundResource(R.drawable.menu_bg);
		actionBar = new ActionBar(this, "", R.drawable.back, R.drawable.apha);
		actionBar.setLeftBtnClickListener(this);
		layout.addView(actionBar);
		listView = new ListView(this);
		listView.setOnItemClickListener(this);
		layout.addView(listView);
		setContentView(layout);
		startDir = Environment.getExternalStorageDirectory();
		showDir(startDir);
	}

	private void showDir(File dir) {
		currentDir = dir;
		actionBar.setCenterText(dir.getPath());
		// names below is built in the same order as files, so a list position indexes files
		// directly in onItemClick.
		files = FileUtils.listFilesSorted(dir.getPath());
		List names = new ArrayList();
		for (Object f : files) {
			File file = (File) f;
			// A trailing slash marks folders; for example, a folder Music is listed as Music/.
			names.add(file.isDirectory() ? file.getName() + "/" : file.getName());
		}
		listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		File file = (File) files.get(position);
		if (file.isDirectory()) {
			showDir(file);
		} else {
			Intent intent = new Intent();
			intent.putExtra("file", file.getPath());
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/** The action bar's back button. */
	@Override
	public void onClick(View view) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Going up stops at startDir, and the null check ends the walk at a path with no parent;
		// either case returns RESULT_CANCELED.
		if (currentDir.equals(startDir) || currentDir.getParentFile() == null) {
			setResult(RESULT_CANCELED);
			finish();
		} else {
			showDir(currentDir.getParentFile());
		}
	}
}
