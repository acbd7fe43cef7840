/*
 * Main screen: a root FrameLayout holds a DrawerLayout whose content is GalleryView, which carries
 * the banner ad, and whose left drawer is MenuView. The back key goes first to the gallery, then
 * closes an open drawer, and otherwise opens the exit dialog. The banner is resumed, paused and
 * destroyed with the activity, and onResume may show an upgrade dialog once per instance. An
 * interstitial is loaded by a task posted ten seconds after setup, or earlier when the exit dialog
 * opens. A message listener joins the shared MessageHub in setup and leaves it in onDestroy.
 */
package com.lanbetec.pocket.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.animepocket.lifes.R;
import com.daltarix.ImageSaver;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lanbetec.pocket.detail.GalleryView;
import com.lanbetec.pocket.detail.OnClickMenuListener;
import com.lanbetec.pocket.personpage.MenuView;
import com.lanbetec.pocket.state.AdFactory;
import com.lanbetec.pocket.state.ConfigManager;
import com.lanbetec.pocket.state.MessageHub;

public class HomePageActivity extends BaseActivity implements OnClickMenuListener {
	
	/**
	 * Created at most once, by loadInterstitial, and null until the delayed task or the exit
	 * dialog asks for it.
	 */
	InterstitialAd interstitialAd;

	@Override
	public void onMenuClick() {
		drawerLayout.openDrawer(Gravity.LEFT);
	}

	@Override
	public void onSettingClick() {
		startActivity(new Intent(this, SettingActivity.class));
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every back event is consumed, key-up and repeats included, so the system never finishes
		// the activity on back; only the first key-down acts.
		boolean handled = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			handled = true;
			if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
				// The gallery gets the first claim on back, and when it returns true the drawer
				// and the exit dialog are left alone.
				if (galleryView != null && galleryView.handleBack()) {
					return handled;
				}
				if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
					drawerLayout.closeDrawer(Gravity.LEFT);
				} else {
					showExitDialog();
				}
			}
		} else {
			// Keys other than back keep the default dispatch.
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViews();
		// Started once the views exist and reset in onDestroy.
		ImageSaver.getInstance().start();
	}

	/**
	 * The banner is created before GalleryView because it is passed into that view. The
	 * interstitial task is posted to run 10 seconds after setup.
	 */
	private void setupViews() {
		rootLayout = new FrameLayout(this);
		setContentView(rootLayout);
		drawerLayout = new DrawerLayout(this);
		rootLayout.addView(drawerLayout);
		adView = AdFactory.createBannerAd(this, false);
		galleryView = new GalleryView(this, adView);
		galleryView.setOnClickMenuListener(this);
		galleryView.reloadCurrent();
		drawerLayout.addView(galleryView);
		// Locked closed, so a swipe gesture cannot open the drawer.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		MenuView menuView = new MenuView(this);
		DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.LEFT;
		menuView.setLayoutParams(params);
		drawerLayout.addView(menuView);
		drawerMenu = menuView;
		registerMessageListener();
		interstitialTask = new LoadInterstitialTask(this);
		rootLayout.postDelayed(interstitialTask, 10000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
		// Runs on every resume, but the upgradeShown flag limits the dialog to once for each
		// activity instance.
		showUpgradeDialog();
	}


	private void showUpgradeDialog() {
		// The flag is set before the dialog shows, so a resume that follows while the dialog is
		// open does not stack a second one.
		if (!upgradeShown && ConfigManager.getInstance().hasNewPackage()) {
			upgradeShown = true;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			AlertDialog dlg = builder.setTitle(R.string.upgrade_tips).setMessage(R.string.upgrade_dialog_message).setPositiveButton(R.string.yes, new UpgradeConfirmListener(this)).setNegativeButton(R.string.no, new DismissDialogListener(this)).create();
			dlg.show();
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	final void loadInterstitial() {
		// Repeated calls keep the first InterstitialAd, so the delayed task and the exit dialog
		// share one load.
		if (interstitialAd == null) {
			interstitialAd = AdFactory.createInterstitialAd(this);
		}
	}
	private void showExitDialog() {
		// Starts the interstitial load now if the delayed task has not already done so.
		loadInterstitial();
		AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		AlertDialog dlg = builder.setIcon(android.R.drawable.btn_star).setTitle(R.string.ext_dialog_title).setMessage(R.string.ext_dialog_content).setPositiveButton(R.string.yes, new ExitDialogListener(this)).setNegativeButton(R.string.no, new CloseDialogListener(this)).setNeutralButton(R.string.review, new ReviewListener(this)).create();
		dlg.show();
	}

	@Override
	public void onDestroy() {
		// The ad is destroyed before super, and an interstitial load still waiting is dropped. Only
		// this screen's listeners leave the shared hub, so another home screen keeps its own.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
		rootLayout.removeCallbacks(interstitialTask);
		ImageSaver.getInstance().reset();
		MessageHub.getInstance().removeListener(messageHandler);
		drawerMenu.removeMessageListener();
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}
	final void openSearch(String category, String query) {
		// The drawer is closed first, then the gallery loads the given category and query.
		drawerLayout.closeDrawer(Gravity.LEFT);
		galleryView.loadQuery(category, query);
	}
	/**
	 * Per instance, so a recreated activity may show the upgrade dialog again.
	 */
	private boolean upgradeShown = false;

	private void registerMessageListener() {
		// This listener is removed in onDestroy.
		messageHandler = new HomeMessageHandler(this);
		MessageHub.getInstance().addListener(messageHandler);
		
	}
	final void closeMenu() {
		// Besides closing the drawer, this switches the gallery to the favorites view.
		drawerLayout.closeDrawer(Gravity.LEFT);
		galleryView.showFavorites();
	}
	/**
	 * These fields are set in setupViews; onDestroy uses rootLayout and drawerMenu without null
	 * checks, so it expects onCreate to have run.
	 */
	private FrameLayout rootLayout;
	private DrawerLayout drawerLayout;
	private GalleryView galleryView;
	private MenuView drawerMenu;
	private HomeMessageHandler messageHandler;
	private LoadInterstitialTask interstitialTask;
	private AdView adView;

}
