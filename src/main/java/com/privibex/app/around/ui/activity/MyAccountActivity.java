/*
 * Account screen that shows the user's birth year and gender and wires rows for a year picker, a
 * gender chooser, email registration and account deletion. onCreate injects dependencies, inflates
 * the layout and wires the views. Every onResume reloads account data through
 * NavigationRouter.account behind a progress dialog. If the application has no current user, the
 * screen logs an analytics error and calls restart on AppRestarter instead of going on.
 */
package com.privibex.app.around.ui.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AppRestarter;
import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.common.api.NavigationRouter;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.model.User;
import com.privibex.app.around.ui.base.BaseActivity;
import com.privibex.app.around.util.Analytics;
import com.privibex.lib.widget.DatePickerDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.inject.Inject;

public class MyAccountActivity extends BaseActivity {
  @Inject AppRestarter aroundManager;
  @Inject ArticleRepository accountManager;

  TextView emailStateView;
  TextView emailStateDescView;
  View accountManagementView;

  /**
   * The fade is set after super.finish so it replaces the default exit transition.
   */
  @Override public void finish() {
    if (shouldSetResult) {
      setResult(RESULT_OK);
    }
    super.finish();
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    // Injection must come before initViews, which may call aroundManager.restart() when no user is
    // present.
    activityComponent().inject(this);

    setContentView(R.layout.activity_myaccount);

    initViews();

    // Runs after setContentView and initViews so the inflated views exist when the layout is
    // adjusted.
    AroundApplication.getInstance().adjustLayoutAll(this);
  }

  @Override protected void onResume() {
    super.onResume();
    // Runs on every resume, so coming back from the email or delete screens refreshes the account
    // state.
    loadAccountInfo();
  }

  /**
   * Read only by finish: while false, finish reports no result to the caller.
   */
  boolean shouldSetResult = false;

  final void showBirthDatePicker() {
    final Calendar c = Calendar.getInstance();
    int curYear = c.get(Calendar.YEAR);
    User user = AroundApplication.user();
    if (user == null) {
      Analytics.sendGaError("user null !!!");
      aroundManager.restart();
      return;
    }
    int birth = user.getBirth();

    // The dialog opens on January 1 of the stored birth year, because Calendar months count from
    // 0.
    DatePickerDialog dialog = new DatePickerDialog(this, new BirthDateSetListener(this),
            birth, 0, 1);
    // Only the year is picked here, so the day and month spinners are hidden.
    try {
      // Any exception from these platform id lookups is caught and ignored, so the dialog still
      // opens with all spinners if the ids are absent.
      dialog.getDatePicker().findViewById(Resources.getSystem().getIdentifier("day", "id", "android"))
              .setVisibility(View.GONE);
      dialog.getDatePicker().findViewById(Resources.getSystem().getIdentifier("month", "id", "android"))
              .setVisibility(View.GONE);
    } catch (Exception e) {
    }

    dialog.setPositiveButton(getString(R.string.confirm));
    dialog.show();
    dialog.setFixedTitle(getString(R.string.sign_up_birth_title));

    DatePicker datePicker = dialog.getDatePicker();
    // If getDatePicker returns null, no year range is applied.
    if (datePicker != null) {
      // Despite the names, the calendar called younger is built from user_old_age and sets the
      // minimum, and older comes from young_age and sets the maximum; with young_age 20 the latest
      // pickable year is 19 years before the current one.
      int yyounger = (curYear - this.getResources().getInteger(R.integer.young_age)) + 1;
      int yolder = (curYear - this.getResources().getInteger(R.integer.user_old_age)) + 1;
      GregorianCalendar younger = new GregorianCalendar(yolder, 0, 1);
      GregorianCalendar older = new GregorianCalendar(yyounger, 0, 1);
      datePicker.setMinDate(younger.getTimeInMillis());
      datePicker.setMaxDate(older.getTimeInMillis());
    }
  }

  final void showGenderPicker() {
    final String[] gender_array = new String[] {
        getString(R.string.male),
        getString(R.string.female)
    };

    final MessageDialog dialog = new MessageDialog(this);
    dialog.setTitle(R.string.gender_choice);
    // Items are listed male first and female second, and the click listener receives both this
    // activity and the dialog.
    dialog.setItems(gender_array, false, true, new GenderItemClickListener(this, dialog));

    dialog.show();
  }

  private void initViews() {
    TextView title = (TextView) findViewById(R.id.tv_title);
    title.setText(R.string.my_account);

    findViewById(R.id.left).setOnClickListener(new MyAccountCloseListener(this));

    TextView birthText = (TextView) findViewById(R.id.tv_birth);
    User user = AroundApplication.user();
    // A missing user ends wiring here, so the gender, email and delete rows get no listeners and
    // the email views stay null.
    if (user == null) {
      Analytics.sendGaError("user null !!!");
      aroundManager.restart();
      return;
    }
    int birth = user.getBirth();

    birthText.setText(String.format(Locale.getDefault(), "%d", birth));
    findViewById(R.id.rl_birth).setOnClickListener(new MyAccountBirthClickListener(this));

    TextView genderText = (TextView) findViewById(R.id.tv_gender);
    User.Gender gender = user.getGender();
    // Every gender other than MALE is shown as female.
    if (gender.equals(User.Gender.MALE)) {
      genderText.setText(R.string.male);
    } else {
      genderText.setText(R.string.female);
    }
    findViewById(R.id.rl_gender).setOnClickListener(new MyAccountGenderClickListener(this));

    findViewById(R.id.rl_email).setOnClickListener(new MyAccountRegisterClickListener(this));

    emailStateView = (TextView) findViewById(R.id.tv_email_state);
    emailStateDescView = (TextView) findViewById(R.id.tv_email_state_desc);

    accountManagementView = findViewById(R.id.ll_account_management);

    findViewById(R.id.rl_delete_account)
            .setOnClickListener(new MyAccountDeleteClickListener(this));
  }

  MessageDialog pendingDialog = null;
  /**
   * Kept across resumes, so loadAccountInfo can tell whether a load is already in progress.
   */
  MessageDialog progressDialog = null;

  boolean pendingRequest = false;

  private void loadAccountInfo() {
    // A new request starts only when no progress dialog is showing, which stops repeated resumes
    // from stacking account requests.
    if (progressDialog == null || !progressDialog.isShowing()) {
      progressDialog = new MessageDialog(AroundApplication.getInstance().getActivity(),
              MessageDialog.DialogType.PROGRESS);
      progressDialog.setMessage(getString(R.string.wait_please));
      progressDialog.setCanceledOnTouchOutside(false);
      progressDialog.show();
      NavigationRouter.account(0, new MyAccountRegistrationListener(this));
    }
  }
}
