/*
 * Shows the installed version beside the newest version from the client metadata, with an update
 * button that opens the store only when the installed version is older. It also has rows that open
 * the terms, privacy, location and license screens. For admin users it reveals two more rows: one
 * switches the API server and restarts the app through AppRestarter, the other sets an admin
 * location from a fixed region list. initViews needs onCreate to have injected the restarter and
 * set the layout first.
 */
package com.privibex.app.around.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import javax.inject.Inject;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.AppRestarter;
import com.privibex.app.around.R;
import com.privibex.app.around.model.User;
import com.privibex.app.around.config.ApiClient;
import com.privibex.app.around.interops.RestClient;
import com.privibex.app.around.ui.base.BaseActivity;
import com.privibex.app.around.util.Analytics;

public class ProgramInfoActivity extends BaseActivity {
	MessageDialog serverDialog;
	@Inject AppRestarter restarter;

	/**
	 * Read by the update button's listener when it is clicked, not when the listener is attached.
	 */
	private boolean latestVersion = true;

	/**
	 * 화면 초기화
	 */
	private void initViews() {
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText(R.string.program_info);
		findViewById(R.id.left).setOnClickListener(v -> finish());

		// Stays null if the package manager or the package name is missing, or if the lookup
		// fails.
		PackageInfo info = null;
		try {
			PackageManager pm = getPackageManager();
			String packageName = getPackageName();

			if(pm != null && packageName != null) {
				info = pm.getPackageInfo(packageName, 0);
			}

		} catch (PackageManager.NameNotFoundException e) {
			Log.e(AroundConfig.TAG, e.toString());
			finish();
		}

		String current = null;
		String latest = null;
		if(info != null)
			current = info.versionName;
		// Falls back to the installed version when the metadata has none, so the two compare equal
		// and count as latest.
		latest = AroundApplication.clientMeta().getVersion().getVersion();
		if(latest == null)
			latest = current;

		// Compares dot-separated parts from left to right as numbers, and the first differing part
		// decides. Installed 1.2.10 against 1.3.0 differs at the second part, 2 < 3, so the app is
		// not latest. 1.10.0 against 1.9.5 gives 10 > 9, so it is latest. Equal versions, shapes
		// other than three parts, and non-numeric parts all leave the flag true.
		latestVersion = true;
		String[] currentArray = current.split("[.]");
		String[] latestArray = latest.split("[.]");
		if(currentArray.length == 3 && latestArray.length == 3) {
			try {
				for(int index = 0; index < 3; index++) {
					if(Integer.parseInt(currentArray[index]) < Integer.parseInt(latestArray[index])) {
						latestVersion = false;
						break;
					} else if(Integer.parseInt(currentArray[index]) > Integer.parseInt(latestArray[index])) {
						latestVersion = true;
						break;
					}
				}
			} catch (NumberFormatException e) {
				latestVersion = true;
			}
		}

		TextView currentVersion = (TextView) findViewById(R.id.tv_current_version);
		TextView latestVersionView = (TextView) findViewById(R.id.tv_latest_version);
		TextView update = (TextView) findViewById(R.id.tv_update);

		currentVersion.setText(String.format(getResources().getString(R.string.current_version), current));

		if(latestVersion) {
			update.setText(R.string.is_latest_version);
			update.setEnabled(false);
			// The latest label shows the installed version, so a build newer than the metadata
			// shows its own number.
			latestVersionView.setText(String.format(getResources().getString(R.string.latest_version), current));

		} else {
			update.setText(R.string.do_update);
			update.setEnabled(true);
			latestVersionView.setText(String.format(getResources().getString(R.string.latest_version), latest));
		}

		update.setOnClickListener(v -> {
			if (!latestVersion)
				openStore();
		});

		// Each row starts its screen from the app's current activity as the intent's context.
		findViewById(R.id.rl_terms).setOnClickListener(v -> startActivity(new Intent(AroundApplication.getInstance().getActivity(), TermsActivity.class)));
		findViewById(R.id.rl_privacy).setOnClickListener(v -> startActivity(new Intent(AroundApplication.getInstance().getActivity(), PrivacyActivity.class)));
		findViewById(R.id.rl_location).setOnClickListener(v -> startActivity(new Intent(AroundApplication.getInstance().getActivity(), LocationActivity.class)));
		findViewById(R.id.rl_license).setOnClickListener(v -> startActivity(new Intent(AroundApplication.getInstance().getActivity(), LicenseActivity.class)));

		// 서버 변경
		View rlChange = findViewById(R.id.rl_change);
		// Both admin rows are hidden by default and shown below only for ADMIN users.
		rlChange.setVisibility(View.GONE);
		View rlChangeRegion = findViewById(R.id.rl_location_change);
		rlChangeRegion.setVisibility(View.GONE);

		User user = AroundApplication.user();
		if(user == null) {
			// Without a user, an analytics error is sent and the app restarts, so the admin rows
			// stay hidden.
			Analytics.sendGaError("user null !!!");
			restarter.restart();
			return;
		}

		if(user.getUserType() != null && user.getUserType() == User.UserType.ADMIN) {
			rlChange.setVisibility(View.VISIBLE);
			rlChange.setOnClickListener(v -> showServerSelector());

			rlChangeRegion.setVisibility(View.VISIBLE);
			rlChangeRegion.setOnClickListener(v -> showRegionSelector());
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		activityComponent().inject(this);
		setContentView(R.layout.activity_program_info);
		initViews();
		AroundApplication.getInstance().adjustLayoutAll(this);
	}

	/**
	 * Each list position maps to a fixed server; position 0 and any other unmatched position take
	 * the final branch. A fixed choice updates SERVER_URI, re-initialises RestClient, ApiClient
	 * and the data manager's base URL, then restarts. Position 5 leaves server null and opens an
	 * input dialog instead.
	 */
	private void showServerSelector() {
		if(serverDialog != null && serverDialog.isShowing()) return;

		String[] items = {"MAIN", "MINIBUS", "LOCAL", "REMOTE", "STAGE", "DIRECT"};
		final MessageDialog dialog = new MessageDialog(this);
		dialog.setItems(items, true, true, (adapterView, view, position, id) -> {
			dialog.dismiss();

			String server = null;
			if(position == 1) {
				server = "http://minibus.example:8889";
			} else if(position == 2) {
				server = "http://192.168.1.77:8889";
			} else if(position == 3) {
				server = "http://dev.example:4001";
			} else if(position == 4) {
				server = "http://stage.example";
			} else if(position == 5) {
				final MessageDialog addressDialog = new MessageDialog(this);
				addressDialog.setTitle("주소를 입력하세요.");
				addressDialog.addInput("주소", "127.0.0.1", 256);
				// If the dialog has no input view, nothing is shown and the choice has no effect.
				EditText input = (EditText) addressDialog.findViewById(R.id.input);
				if(input != null) {
					input.setSingleLine();
					input.setMaxLines(1);
					addressDialog.setPositiveButton(R.string.confirm, v -> {
						// Blank text keeps the dialog open. Accepted text only sets SERVER_URI and
						// restarts, without the re-initialisation calls below.
						if(input.getText() != null && !input.getText().toString().trim().isEmpty()) {
							addressDialog.dismiss();
							AroundConfig.SERVER_URI = input.getText().toString();
							restarter.restart();
						}
					});
					addressDialog.setNegativeButton(R.string.cancel);
					addressDialog.show();
				}
			} else {
				server = "https://api.example";
			}

			if(server != null) {
				AroundConfig.SERVER_URI = server;
				RestClient.getInstance().init(AroundConfig.SERVER_URI);
				ApiClient.setBaseUrl(AroundConfig.SERVER_URI);

				AroundApplication.getInstance().dataManager().changeBaseUrl(AroundConfig.SERVER_URI);
				restarter.restart();
			}

		});
		dialog.show();
	}

	/**
	 * Names and coordinates are parallel arrays of ten, and a list position indexes all three.
	 */
	final String[] regionNames = {"강남", "신촌", "경기도", "강원도", "충천북도", "충천남도", "전라북도", "전라남도", "경상북도", "경상남도"};
	final Double[] regionLatitudes = {37.497951, 37.555148, 37.395531, 37.785362, 37.010507, 36.685219
			, 35.718925, 34.867063, 36.278880, 35.468783};
	final Double[] regionLongitudes = {127.027600, 126.936907, 127.535858, 128.144429, 127.744598, 126.810760
			, 127.173309, 126.997528, 128.876190, 128.195038};
	private void showRegionSelector() {
		if(serverDialog != null && serverDialog.isShowing()) return;

		final MessageDialog dialog = new MessageDialog(this);
		dialog.setItems(regionNames, true, true, (adapterView, view, position, id) -> {
			dialog.dismiss();
			// The picked position selects the same index in both coordinate arrays.
			AroundConfig.ADMIN_LOCATION_LATITUDE = regionLatitudes[position];
			AroundConfig.ADMIN_LOCATION_LONGITUDE = regionLongitudes[position];
		});
		dialog.show();
	}

	private void openStore() {
		// 스토어로 이동
		String appPackageName = AroundApplication.clientMeta().getVersion().getLink() != null ? AroundApplication.clientMeta().getVersion().getLink() : getPackageName();
		Uri uri = Uri.parse("market://details?id=" + appPackageName);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(goToMarket);
	}
}
