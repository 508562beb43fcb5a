/*
 * Runs a two-part onboarding screen with an invite-code section and a sign-up section, one visible
 * at a time, switched by the presenter through showInvitePage and showSignupPage. ButterKnife
 * binds user taps to handlers. These handlers update view selection state and three agreement
 * flags, then pass the invite code, or the birth year, gender and account, to SignupPresenter. The
 * presenter calls back through the SignupView methods to show progress, failures or a clipboard
 * code, or to move on to the main screen. The selected state of the sign-up and confirm buttons
 * records whether their input is complete. A shared dialog field lets the birth prompt and the
 * progress dialog check whether one is already showing.
 */
package com.privibex.app.around.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import biz.kasual.materialnumberpicker.MaterialNumberPicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.model.User;
import com.privibex.app.around.presenter2.SignupPresenter;
import com.privibex.app.around.common.SafeURLSpan;
import com.privibex.app.around.common.api.Endpoints;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.ui.activity.EmailLoginActivity;
import com.privibex.app.around.ui.activity.LocationActivity;
import com.privibex.app.around.ui.activity.MainActivity;
import com.privibex.app.around.ui.activity.PrivacyActivity;
import com.privibex.app.around.ui.activity.TermsActivity;
import com.privibex.app.around.ui.base.BaseActivity;
import com.privibex.app.around.ui.base.BaseFragment;
import com.privibex.app.around.util.ToastUtil;
import com.privibex.app.around.util.app.AppUtils;

import java.net.URI;
import java.util.Calendar;

public class SignupFragment extends BaseFragment implements SignupPresenter.SignupView {

    /**
     * These three icons show the state of the agreement checkboxes; each click handler swaps their
     * text between two glyph strings.
     */
    @BindView(R.id.tv_signup_agree_terms_icon) TextView mAgreeTermsIcon;
    @BindView(R.id.tv_signup_agree_privacy_icon) TextView mAgreePrivacyIcon;
    @BindView(R.id.tv_signup_agree_location_icon) TextView mAgreeLocationIcon;

    @BindView(R.id.signup) View mSignupView;
    @BindView(R.id.rl_male) View mMale;
    @BindView(R.id.rl_female) View mFemale;
    @BindView(R.id.tv_birth) TextView mBirth;
    /**
     * A value of -1 means no year has been chosen, and updateSignupButton keeps sign-up disabled
     * while it holds. The field is package-private, so other classes in this package can set it.
     */
    int birthYear = -1;

    @BindView(R.id.ll_signup_button) View mSignup;

    @BindView(R.id.invite) View mInviteView;
    @BindView(R.id.tv_code_confirm) View mInviteCodeConfirmTextView;
    @BindView(R.id.pb_code_confirm) View mInviteCodeConfirmProgress;
    @BindView(R.id.et_code) EditText mInviteCodeInput;
    @BindView(R.id.rl_code_confirm_button) View mInviteCodeConfirmButton;

    @BindView(R.id.tv_send_email) TextView mSendEmail;
    @BindView(R.id.tv_email_login) View mEmailLogin;

    @BindView(R.id.tv_terms_and_privacy) TextView mTermsAndPrivacy;

    SignupPresenter presenter;

    private Unbinder unbinder;
    /**
     * The birth prompt in clickOnSignup and the progress dialog share this field; each checks
     * isShowing on it before opening another, and closeSignupProgressDialog dismisses whatever it
     * holds.
     */
    private MessageDialog dialog;
    /**
     * All three flags start false, so every box begins unchecked, and all three must be true
     * before submitSignup calls the presenter.
     */
    private boolean agreedToTerms = false;
    private boolean agreedToPrivacy = false;
    private boolean agreedToLocation = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseActivity activity = (BaseActivity) getActivity();
        // Injection runs here, before onViewCreated calls presenter.attachView.
        activity.activityComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tutorial_last_page, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);

        AroundApplication.getInstance().adjustLayoutAll(view);

        // The views are configured and scaled before the presenter attaches, so any callback it
        // makes on attaching finds them ready.
        presenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onDestroyView() {
        // Detaching before unbind keeps presenter callbacks away from views that ButterKnife is
        // about to clear.
        presenter.detachView();

        super.onDestroyView();
        unbinder.unbind();
    }

    private void setupViews(View view) {
        setupInviteLayout(view);
        selectDefaultGender(view);

        mSendEmail.setLinksClickable(true);
        // The description is parsed as HTML through SafeURLSpan; the LinkMovementMethod set next
        // is what makes its links respond to taps.
        mSendEmail.setText(SafeURLSpan.parseSafeHtml(getString(R.string.invite_code_desc)));

        mSendEmail.setMovementMethod(LinkMovementMethod.getInstance());

        placeholder();
    }

    private void selectDefaultGender(View view) {
        View adjustHeight = view.findViewById(R.id.ll_adjust_height);
        // INVISIBLE hides the block but keeps its space. Male starts selected, but the sign-up
        // button stays unselected because no birth year has been chosen yet.
        adjustHeight.setVisibility(View.INVISIBLE);
        mMale.setSelected(true);
        mSignup.setSelected(false);
    }

    @OnTextChanged(R.id.et_code) void textChangedOnInviteCode() {
        // The confirm button's selected state records whether the input has non-blank text, and
        // clickOnInviteCodeConfirm uses it as its gate. For example, three spaces trim to empty
        // and leave the button unselected.
        if (mInviteCodeInput.getText() != null && mInviteCodeInput.getText().toString().trim().length() > 0) {
            mInviteCodeConfirmButton.setSelected(true);
        }
        else {
            mInviteCodeConfirmButton.setSelected(false);
        }
    }

    @OnClick(R.id.rl_code_confirm_button) void clickOnInviteCodeConfirm() {
        // The keyboard is dismissed on every tap, even when the code is rejected afterwards.
        if (mInviteCodeInput != null) {
            // Hide the keyboard
            InputMethodManager inputManager = (InputMethodManager) mInviteCodeInput.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(mInviteCodeInput.getWindowToken(), 0);
            mInviteCodeInput.clearFocus();
        }
        if (mInviteCodeConfirmButton.isSelected()) {
            if (mInviteCodeInput != null && mInviteCodeInput.getText() != null) {
                String code = String.valueOf(mInviteCodeInput.getText());

                // The code is appended to the invitations path and parsed as a URI only as a
                // check: if URI.create throws, the tap does nothing and shows no message.
                String invitation = "https://app.example".concat(Endpoints.invitations(code));
                try {
                    URI.create(invitation);
                }
                catch (Exception e) {
                    return;
                }
                if (code != null && !code.isEmpty()) {
                    // The presenter always receives the code in upper case.
                    presenter.checkInvitationCode(code.toUpperCase());
                }
            }
        }
        else {
            // This branch runs when the button is unselected, that is, when the input is blank.
            final MessageDialog dialog = new MessageDialog(getActivity());
            dialog.setTitle(R.string.notification);
            dialog.setMessage(R.string.please_input_invite_code);
            dialog.setNegativeButton(R.string.confirm);
            dialog.show();
        }
    }

    private void setupInviteLayout(View view) {
        View inviteRootLayout = view.findViewById(R.id.ll_invite_root);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) inviteRootLayout.getLayoutParams();
        // The invite block starts 15% of the way down the screen; a 1920-pixel screen gives a top
        // margin of 288.
        layoutParams.topMargin = (int) (AroundApplication.getInstance().getScreenHeight() * 0.15f);
        inviteRootLayout.setLayoutParams(layoutParams);

        // AllCaps upper-cases typed letters, and the private IME option asks keyboards that read
        // it for English input.
        mInviteCodeInput.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
        mInviteCodeInput.setPrivateImeOptions("defaultInputmode=english;");

        // The spinner stays hidden until showCodeConfirmProgress swaps it in for the confirm
        // label.
        mInviteCodeConfirmProgress.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.rl_female) void clickOnFemale() {
        // The gender choice is exclusive: the other option is deselected, this one is selected,
        // and the sign-up button is re-evaluated.
        mMale.setSelected(false);
        mFemale.setSelected(true);
        updateSignupButton();
    }

    @OnClick(R.id.rl_male) void clickOnMale() {
        mFemale.setSelected(false);
        mMale.setSelected(true);
        updateSignupButton();
    }

    /**
     * Sets the button state and returns whether sign-up is allowed, which needs a birthYear other
     * than -1 and either gender selected. With 1990 and male selected it returns true; with -1 it
     * returns false whatever the gender.
     */
    final boolean updateSignupButton() {
        if (birthYear == -1 || (!mMale.isSelected() && !mFemale.isSelected())) {
            mSignup.setSelected(false);
            return false;
        }
        else {
            mSignup.setSelected(true);
            return true;
        }
    }

    @OnClick(R.id.tv_birth) void clickOnBirth() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // The picker covers the birth years of users aged young_age - 1 down to user_old_age - 1
        // this year. With a young age of 14 and an old age of 100, from is year - 13 and to is
        // year - 99, and to becomes the lower bound.
        int from = year - getResources().getInteger(R.integer.young_age) + 1;
        int to = year - getResources().getInteger(R.integer.user_old_age) + 1;
        // With wrapSelectorWheel, scrolling past either end of the range wraps around to the other
        // end.
        final MaterialNumberPicker numberPicker = new MaterialNumberPicker.Builder(getContext())
            .minValue(to)
            .maxValue(from)
            .defaultValue(year - 19)
            .backgroundColor(Color.WHITE)
            .separatorColor(Color.TRANSPARENT)
            .textColor(Color.BLACK)
            .textSize(20)
            .enableFocusability(false)
            .wrapSelectorWheel(true)
            .build();
        // Only the confirm button gets a listener, and SignupBirthPickerListener is given this
        // fragment and the picker.
        new android.app.AlertDialog.Builder(getContext()).setTitle(R.string.sign_up_birth_title).setView(numberPicker)
                .setPositiveButton(getString(R.string.confirm), new SignupBirthPickerListener(this, numberPicker)).show();
    }

    private void placeholder() {

    }

    @OnClick(R.id.ll_signup_button) void clickOnSignup() {
        // An unselected sign-up button means the birth year or the gender is missing, so a prompt
        // is shown instead. If the shared dialog is already showing, the tap is ignored so prompts
        // don't stack.
        if (!mSignup.isSelected()) {
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            dialog = new MessageDialog(getActivity());
            dialog.setTitle(R.string.notification);
            dialog.setMessage(R.string.please_choice_birth);
            dialog.setNegativeButton(R.string.confirm);
            dialog.show();
            return;
        }

        // Male is the default, and female is used only when male is not selected;
        // updateSignupButton has already required one of the two.
        User.Gender gender = User.Gender.MALE;
        if (!mMale.isSelected())
            gender = User.Gender.FEMALE;


        // The default account from AppUtils is passed on as the email argument.
        String account = AppUtils.getDefaultAccount(getActivity(), true);

        submitSignup(birthYear, gender, account);
    }

    private void submitSignup(int birthYear, User.Gender gender, String email) {
        // Sign-up goes ahead only when all three agreements are checked; otherwise a toast asks
        // for them and nothing is sent.
        if (!(agreedToTerms && agreedToPrivacy && agreedToLocation)) {
            ToastUtil.show(R.string.signup_please_agree);
        }
        else {
            presenter.signup(birthYear, gender, email);
        }
    }

    @OnClick(R.id.tv_email_login) void clickOnEmailLogin() {
        Intent intent = new Intent(getActivity(), EmailLoginActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.ll_signup_agree_terms) void clickOnAgreeTerms() {
        // Each tap flips the flag and swaps the icon between the check-circle glyph and the
        // thin-circle glyph; the privacy and location rows work the same way.
        agreedToTerms = !agreedToTerms;
        if (agreedToTerms) {
            mAgreeTermsIcon.setText(R.string.fa_check_circle);
        }
        else {
            mAgreeTermsIcon.setText(R.string.fa_circle_thin);
        }
    }

    @OnClick(R.id.ll_signup_agree_privacy) void clickOnAgreePrivacy() {
        agreedToPrivacy = !agreedToPrivacy;
        if (agreedToPrivacy) {
            mAgreePrivacyIcon.setText(R.string.fa_check_circle);
        }
        else {
            mAgreePrivacyIcon.setText(R.string.fa_circle_thin);
        }
    }

    @OnClick(R.id.ll_signup_agree_location) void clickOnAgreeLocation() {
        agreedToLocation = !agreedToLocation;
        if (agreedToLocation) {
            mAgreeLocationIcon.setText(R.string.fa_check_circle);
        }
        else {
            mAgreeLocationIcon.setText(R.string.fa_circle_thin);
        }
    }

    /**
     * Tapping the label text opens the document, while tapping its enclosing row toggles
     * agreement.
     */
    @OnClick(R.id.tv_signup_agree_terms) void clickOnTerms() {
        openTermsPage();
    }

    @OnClick(R.id.tv_signup_agree_location) void clickOnLocation() {
        openLocationPage();
    }

    @OnClick(R.id.tv_signup_agree_privacy) void clickOnPrivacy() {
        openPrivacyPage();
    }

    private void openTermsPage() {
        Intent intent = new Intent(getActivity(), TermsActivity.class);
        // If the page is already in the task, CLEAR_TOP with SINGLE_TOP clears the activities
        // above it and reuses that instance instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void openLocationPage() {
        Intent intent = new Intent(getActivity(), LocationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void openPrivacyPage() {
        Intent intent = new Intent(getActivity(), PrivacyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void showSignupPage() {
        // Exactly one of the two sections is visible at a time; showInvitePage does the reverse.
        mInviteView.setVisibility(View.GONE);
        mSignupView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showInvitePage() {
        mInviteView.setVisibility(View.VISIBLE);
        mSignupView.setVisibility(View.GONE);
    }

    @Override
    public void goToMain() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void showSignupProgressDialog() {
        // A progress dialog is created only when nothing in the shared field is showing, so
        // repeated calls don't stack. Touches outside can't cancel it, and key presses go to
        // SignupDialogKeyListener.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new MessageDialog(getActivity(), MessageDialog.DialogType.PROGRESS);
            dialog.setMessage(getString(R.string.wait_please));
            dialog.setOnKeyListener(new SignupDialogKeyListener(this));
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    public void closeSignupProgressDialog() {
        // This dismisses whatever the shared field holds, which can be the birth prompt if no
        // progress dialog replaced it.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showCodeConfirmProgress() {
        mInviteCodeConfirmTextView.setVisibility(View.INVISIBLE);
        mInviteCodeConfirmProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCodeConfirmProgress() {
        // The null checks cover a call that arrives after the views have been unbound.
        if (mInviteCodeConfirmTextView != null)
            mInviteCodeConfirmTextView.setVisibility(View.VISIBLE);
        if (mInviteCodeConfirmProgress != null)
            mInviteCodeConfirmProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showCodeConfirmMessage() {
        ToastUtil.show(R.string.complete_invite_code);
    }

    @Override
    public void showFailedSignup(ApiResponse response) {
        final MessageDialog dialog = new MessageDialog(getActivity());
        dialog.setTitle(R.string.notification);
        dialog.setMessage(R.string.invalid_internal_server_error);
        // A non-empty server message replaces the generic error text.
        if (response != null && response.getMessage() != null && !response.getMessage().isEmpty()) {
            dialog.setMessage(response.getMessage());
        }

        // Both branches add the same confirm button; only a USED-INVITATION-CODE response also
        // gets SignupDismissListener, which runs when this dialog closes.
        if (response != null && response.getCode() != null && response.getCode().equals("USED-INVITATION-CODE")) {
            dialog.setPositiveButton(R.string.confirm);
            dialog.setOnDismissListener(new SignupDismissListener(this));
        }
        else {
            dialog.setPositiveButton(R.string.confirm);
        }

        dialog.show();
    }

    @Override
    public void showFailedInvitations(ApiResponse response) {
        final MessageDialog dialog = new MessageDialog(getActivity());
        dialog.setTitle(R.string.notification);
        dialog.setMessage(R.string.valid_invite_code);
        // As with sign-up failures, a non-empty server message replaces the default invite-code
        // text.
        if (response != null && response.getMessage() != null && !response.getMessage().isEmpty()) {
            dialog.setMessage(response.getMessage());
        }
        dialog.setNegativeButton(R.string.confirm);
        dialog.show();
    }

    @OnClick(R.id.tv_what_invite) void clickOnWhatInvite() {
        // The explanation page opens in whatever app handles the link, with a fade transition.
        Uri uri = Uri.parse("https://blog.example/story");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void updateCopiedCode() {
        String copied = null;
        // Without an attached activity there is no clipboard to read, so nothing changes.
        if (getActivity() != null) {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = clipboard.getPrimaryClip();
            // Only the first clip item is read; copied stays null, and the field is left alone, if
            // the clip is empty or that item has no text.
            if (clipData != null && clipData.getItemCount() > 0 && clipData.getItemAt(0).getText() != null) {
                copied = String.valueOf(clipData.getItemAt(0).getText());
            }
            if (copied != null) {
                // A clip of 10 characters or fewer is taken as a bare code and placed in the field
                // whole; a longer one is searched for the markers.
                if (copied.length() > 10) {
                    // A shared invite message carries the code between these two markers
                    if (copied.contains("\ucf54\ub4dc ")) {
                        // codeStart points just past the first occurrence of the opening marker,
                        // and codeEnd is where the first closing marker begins. For a clip shaped
                        // like "...[open]AB12CD[close]...", the field gets AB12CD. If the closing
                        // marker comes first, nothing is set.
                        int codeStart = copied.indexOf("\ucf54\ub4dc ")
                            + "\ucf54\ub4dc ".length();
                        if (copied.contains(" \ub97c ")) {
                            int codeEnd = copied.indexOf(" \ub97c ");
                            if (codeStart < codeEnd) {
                                String code = copied.substring(codeStart, codeEnd);
                                mInviteCodeInput.setText(code);
                            }
                        }
                    }
                }
                else {
                    mInviteCodeInput.setText(copied);
                }
            }
        }
    }
}
