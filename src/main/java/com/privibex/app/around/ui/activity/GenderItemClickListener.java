/*
 * Handles a choice from the gender list. The dialog passed in is dismissed first; position 0 maps
 * to MALE and any other position to FEMALE, and nothing more happens if the gender is unchanged.
 * Otherwise a progress dialog covers a UserSettings update carrying the gender. The gender in the
 * reply then updates the tv_gender text and the cached user and raises shouldSetResult. If the
 * server sends a message or the call fails, that message or error is shown instead.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.model.User;
import com.privibex.app.around.model.UserSettings;
import com.privibex.app.around.util.NetworkErrors;
import com.privibex.app.around.util.app.AppUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class GenderItemClickListener implements AdapterView.OnItemClickListener {

	final MyAccountActivity activity;
	final MessageDialog progressDialog;

	GenderItemClickListener(MyAccountActivity activity, MessageDialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The passed dialog closes on any pick, even one that matches the current gender.
		progressDialog.dismiss();


		User.Gender gender;

		if (position == 0) {
			gender = User.Gender.MALE;
		} else {
			gender = User.Gender.FEMALE;
		}

		if (AroundApplication.user().getGender() == gender) {
			return;
		}

		final MessageDialog waitDialog = new MessageDialog(AroundApplication.getInstance().getActivity(), MessageDialog.DialogType.PROGRESS);
		waitDialog.setMessage(activity.getString(R.string.wait_please));
		waitDialog.setCanceledOnTouchOutside(false);
		waitDialog.show();

		final UserSettings settings = new UserSettings();

		settings.setUid(AroundApplication.uniqueId());
		// The server receives the enum constant name, for example MALE.
		settings.setGender(gender.name());

		activity.accountManager.updateUser(settings)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {

					MessageDialog.dismiss(waitDialog);

					if (AroundApplication.user() == null || response == null) {
						return;
					}

					if (response.getMessage() != null && !response.getMessage().isEmpty()) {

						MessageDialog dialog = new MessageDialog(activity);
						dialog.setTitle(R.string.notify);
						dialog.setMessage(response.getMessage());
						dialog.setPositiveButton(R.string.confirm);
						dialog.show();

						return;
					}

					activity.shouldSetResult = true;
					TextView genderView = activity.findViewById(R.id.tv_gender);
					// Any reply gender other than MALE, including null, shows the female label.
					if (response.getGender() == User.Gender.MALE) {
						genderView.setText(R.string.male);
					} else {
						genderView.setText(R.string.female);
					}

					// The stored value comes from the reply, not from the picked position.
					AroundApplication.user().setGender(response.getGender());

				}, throwable -> {
					MessageDialog.dismiss(waitDialog);
					AppUtils.onFailure(NetworkErrors.networkFailResponse(throwable), activity.getString(R.string.invalid_internal_server_error));
				});

	}

}
