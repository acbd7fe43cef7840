/*
 * Image upload form: an action bar above an inflated scroll layout with an image picker, a
 * category button, title, description and author fields, and an upload button. The picker and the
 * category button start other activities for results 1001 and 1002, and onActivityResult stores
 * the chosen file path and category in package-visible fields. UploadClickListener reads those
 * fields and the three text inputs to start the upload, and UploadResultTask clears filePath after
 * a success. A category can also arrive preset through the catID and catName intent extras.
 */
package com.lanbetec.pocket.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.animepocket.lifes.R;
import com.daltarix.HashUtil;
import com.lanbetec.filemanager.util.FileUtils;
import com.lanbetec.pocket.controls.ActionBar;

import java.io.File;

public class UploadActivity extends BaseActivity {
	/**
	 * Path of the picked image; it is set only when a thumbnail could be made, and is null again
	 * after a successful upload.
	 */
	String filePath;
	String categoryId;
	String categoryName;

	private Button categoryButton;
	private ImageView iconView;
	EditText nameInput;
	EditText descInput;
	EditText authorInput;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// 1001 is the file chooser; a cancelled result leaves the current image and path
		// untouched.
		if (requestCode == 1001) {
			if (resultCode == Activity.RESULT_OK) {
				String string = intent.getStringExtra("file");
				Bitmap bitmap = FileUtils.createThumbnail(this, new File(string),
						HashUtil.dpToPx(256.0F), HashUtil.dpToPx(160.0F));
				// A file that yields no thumbnail resets the picture to the default image but
				// leaves any earlier filePath in place.
				if (bitmap != null) {
					filePath = string;
					iconView.setImageBitmap(bitmap);
				} else {
					iconView.setImageResource(R.drawable.photo_default);
				}
			}
		} else if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
			// ChooseCategoryActivity supplies these extras only with RESULT_OK.
			categoryName = intent.getStringExtra("category_name");
			categoryId = intent.getStringExtra("category_id");
			categoryButton.setText(categoryName);
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundResource(R.drawable.menu_bg);

		ActionBar actionBar = new ActionBar(this, getString(R.string.upload_image), R.drawable.back, R.drawable.apha);
		actionBar.setLeftBtnClickListener(new UploadCloseListener(this));
		layout.addView(actionBar);

		ScrollView uploadPageView = (ScrollView) View.inflate(this, R.layout.upload_layout, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		uploadPageView.setLayoutParams(params);
		layout.addView(uploadPageView);

		setContentView(layout);
		String catID = getIntent().getStringExtra("catID");
		String catName = getIntent().getStringExtra("catName");
		// Either extra may be absent; a missing value stays null until a category is chosen, and
		// upload clicks do nothing while it is null.
		categoryId = catID;
		categoryName = catName;
		PickFileListener pickFileListener = new PickFileListener(this);
		iconView = (ImageView) uploadPageView.findViewById(R.id.icon);
		iconView.setImageResource(R.drawable.upload_image_body);
		iconView.setOnClickListener(pickFileListener);
		categoryButton = (Button) uploadPageView.findViewById(R.id.category);
		categoryButton.setOnClickListener(new OpenCategoryListener(this));
		if (catName != null) {
			categoryButton.setText(catName);
		}
		nameInput = (EditText) uploadPageView.findViewById(R.id.photo_name);
		nameInput.setHint(R.string.title);
		descInput = (EditText) uploadPageView.findViewById(R.id.photo_desc);
		descInput.setHint(R.string.description);
		authorInput = (EditText) uploadPageView.findViewById(R.id.photo_author);
		authorInput.setHint(R.string.author);
		Button uploadButton = (Button) uploadPageView.findViewById(R.id.upload);
		uploadButton.setText(R.string.start_uploading);
		uploadButton.setOnClickListener(new UploadClickListener(this));
	}
}
