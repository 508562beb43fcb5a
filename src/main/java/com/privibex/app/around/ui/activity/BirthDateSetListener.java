/*
 * Handles a date chosen in the birth date picker on MyAccountActivity. Only the year is used: it
 * is checked against an age range and sent to the server as a UserSettings update while a progress
 * dialog is shown. On success, the birth year the server returns is shown in the tv_birth view,
 * stored on the cached user, and shouldSetResult is raised. If the server sends a message or the
 * call fails, that message or error is shown and nothing is applied.
 */
package com.privibex.app.around.ui.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.model.User;
import com.privibex.app.around.model.UserSettings;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.NetworkErrors;
import com.privibex.app.around.util.ToastUtil;
import com.privibex.app.around.util.app.AppUtils;

import java.util.Calendar;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {

	final MyAccountActivity activity;

	BirthDateSetListener(MyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

		int current_year = Calendar.getInstance().get(Calendar.YEAR);
		// Age counts the birth year itself, so a year 20 years before the current one gives age
		// 21; month and day are ignored.
		int age = current_year-year+1;

		// Both bounds are inclusive and come from integer resources.
		if (age >= activity.getResources().getInteger(R.integer.young_age) && age <= activity.getResources().getInteger(R.integer.user_old_age)) {

			final User user = AroundApplication.user();

			if (user == null) {
				Analytics.sendGaError("user null !!!");
				activity.aroundManager.restart();
				return;
			}

			// Choosing the year that is already stored sends nothing.
			if (year == user.getBirth().intValue() ) {
				return;
			}

			final MessageDialog progressDialog = new MessageDialog(AroundApplication.getInstance().getActivity(), MessageDialog.DialogType.PROGRESS);
			progressDialog.setMessage(activity.getString(R.string.wait_please));
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();

			final UserSettings settings = new UserSettings();

			settings.setUid(AroundApplication.uniqueId());
			settings.setBirth(year);

			activity.accountManager.updateUser(settings)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(response -> {

						MessageDialog.dismiss(progressDialog);

						if (AroundApplication.user() == null || response == null) {
							return;
						}

						// A non-empty message is shown in a dialog, and the field and the cached
						// user stay unchanged.
						if (response.getMessage() != null && !response.getMessage().isEmpty()) {
							MessageDialog dialog = new MessageDialog(activity);
							dialog.setTitle(R.string.notify);
							dialog.setMessage(response.getMessage());
							dialog.setPositiveButton(R.string.confirm);
							dialog.show();
							return;
						}

						activity.shouldSetResult = true;
						TextView birthView = activity.findViewById(R.id.tv_birth);
						birthView.setText(String.valueOf(response.getBirth()));

						// The value written back is the server's birth year, not the year that was
						// picked.
						AroundApplication.user().setBirth(response.getBirth());

					}, throwable -> {
						MessageDialog.dismiss(progressDialog);
						AppUtils.onFailure(NetworkErrors.networkFailResponse(throwable), activity.getString(R.string.invalid_internal_server_error));
					});

		} else {
			ToastUtil.show(R.string.please_check_birth);
		}

	}

}
