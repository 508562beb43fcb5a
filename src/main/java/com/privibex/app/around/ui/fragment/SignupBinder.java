/*
 * Binds a SignupFragment to its signup layout. The constructor resolves every required view by id
 * and fills the fragment's fields. It wires debounced click listeners for email login, invite code
 * confirm, birth date, each gender, signup, the what-invite text, and the three agreement rows and
 * their texts, plus a text watcher on the invite code input. unbind() is the one-time inverse: it
 * nulls the fragment's view fields, removes each listener and the watcher, then clears target so a
 * second call throws. Each wired view is also kept in a private field, so it can be detached even
 * after the matching fragment field is cleared.
 */
package com.privibex.app.around.ui.fragment;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

public class SignupBinder<T extends SignupFragment> implements Unbinder {
   protected T target;

   private View emailLoginView;

   /**
    * Untyped reference to the invite code input; unbind() casts it to TextView to remove the
    * watcher.
    */
   private View inviteCodeView;

   private TextWatcher inviteCodeWatcher;

   private View inviteCodeConfirmView;

   private View birthView;

   private View maleView;

   private View femaleView;

   private View signupButtonView;

   /**
    * This view, and the agreement views and text views below, have no fragment fields, so these
    * references are the only way unbind() reaches them.
    */
   private View whatInviteView;

   private View agreeTermsView;

   private View agreePrivacyView;

   private View agreeLocationView;

   private View termsView;

   private View privacyView;

   private View locationView;

   public SignupBinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mTermsAndPrivacy = finder.findRequiredViewAsType(source, R.id.tv_terms_and_privacy, "field 'mTermsAndPrivacy'", TextView.class);
      target.mInviteView = finder.findRequiredView(source, R.id.invite, "field 'mInviteView'");
      target.mSignupView = finder.findRequiredView(source, R.id.signup, "field 'mSignupView'");
      target.mSendEmail = finder.findRequiredViewAsType(source, R.id.tv_send_email, "field 'mSendEmail'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_email_login, "field 'mEmailLogin' and method 'clickOnEmailLogin'");
      target.mEmailLogin = view;
      emailLoginView = view;
      view.setOnClickListener(new SignupEmailLoginClickListener(this, target));
      target.mAgreeTermsIcon = finder.findRequiredViewAsType(source, R.id.tv_signup_agree_terms_icon, "field 'mAgreeTermsIcon'", TextView.class);
      target.mAgreePrivacyIcon = finder.findRequiredViewAsType(source, R.id.tv_signup_agree_privacy_icon, "field 'mAgreePrivacyIcon'", TextView.class);
      target.mAgreeLocationIcon = finder.findRequiredViewAsType(source, R.id.tv_signup_agree_location_icon, "field 'mAgreeLocationIcon'", TextView.class);
      // The description names both the field and the text-changed method, so a missing et_code
      // view fails binding with a message naming both.
      view = finder.findRequiredView(source, R.id.et_code, "field 'mInviteCodeInput' and method 'textChangedOnInviteCode'");
      // castView checks that the same view is an EditText for the fragment field, while
      // inviteCodeView keeps it untyped.
      target.mInviteCodeInput = finder.castView(view, R.id.et_code, "field 'mInviteCodeInput'", EditText.class);
      inviteCodeView = view;
      // Built with the binder and the fragment, like each click listener here; the description
      // above names textChangedOnInviteCode as its target method.
      inviteCodeWatcher = new InviteCodeTextWatcher(this, target);
      ((TextView) view).addTextChangedListener(inviteCodeWatcher);
      view = finder.findRequiredView(source, R.id.rl_code_confirm_button, "field 'mInviteCodeConfirmButton' and method 'clickOnInviteCodeConfirm'");
      target.mInviteCodeConfirmButton = view;
      inviteCodeConfirmView = view;
      view.setOnClickListener(new SignupInviteCodeClickListener(this, target));
      target.mInviteCodeConfirmTextView = finder.findRequiredView(source, R.id.tv_code_confirm, "field 'mInviteCodeConfirmTextView'");
      target.mInviteCodeConfirmProgress = finder.findRequiredView(source, R.id.pb_code_confirm, "field 'mInviteCodeConfirmProgress'");
      // mBirth is typed as TextView through castView, while birthView holds the same view for
      // listener removal.
      view = finder.findRequiredView(source, R.id.tv_birth, "field 'mBirth' and method 'clickOnBirth'");
      target.mBirth = finder.castView(view, R.id.tv_birth, "field 'mBirth'", TextView.class);
      birthView = view;
      view.setOnClickListener(new SignupBirthClickListener(this, target));
      // The male and female rows each get their own listener and fragment field; this binder links
      // them no further.
      view = finder.findRequiredView(source, R.id.rl_male, "field 'mMale' and method 'clickOnMale'");
      target.mMale = view;
      maleView = view;
      view.setOnClickListener(new SignupMaleClickListener(this, target));
      view = finder.findRequiredView(source, R.id.rl_female, "field 'mFemale' and method 'clickOnFemale'");
      target.mFemale = view;
      femaleView = view;
      view.setOnClickListener(new SignupFemaleClickListener(this, target));
      view = finder.findRequiredView(source, R.id.ll_signup_button, "field 'mSignup' and method 'clickOnSignup'");
      target.mSignup = view;
      signupButtonView = view;
      view.setOnClickListener(new SignupClickListener(this, target));
      view = finder.findRequiredView(source, R.id.tv_what_invite, "method 'clickOnWhatInvite'");
      whatInviteView = view;
      view.setOnClickListener(new SignupWhatInviteClickListener(this, target));
      // The agreement rows and their text views are separate targets. A row click calls
      // clickOnAgreeTerms, clickOnAgreePrivacy or clickOnAgreeLocation, while a text click calls
      // clickOnTerms, clickOnPrivacy or clickOnLocation.
      view = finder.findRequiredView(source, R.id.ll_signup_agree_terms, "method 'clickOnAgreeTerms'");
      agreeTermsView = view;
      view.setOnClickListener(new SignupAgreeTermsClickListener(this, target));
      view = finder.findRequiredView(source, R.id.ll_signup_agree_privacy, "method 'clickOnAgreePrivacy'");
      agreePrivacyView = view;
      view.setOnClickListener(new SignupAgreePrivacyClickListener(this, target));
      view = finder.findRequiredView(source, R.id.ll_signup_agree_location, "method 'clickOnAgreeLocation'");
      agreeLocationView = view;
      view.setOnClickListener(new SignupAgreeLocationClickListener(this, target));
      view = finder.findRequiredView(source, R.id.tv_signup_agree_terms, "method 'clickOnTerms'");
      termsView = view;
      view.setOnClickListener(new SignupTermsClickListener(this, target));
      view = finder.findRequiredView(source, R.id.tv_signup_agree_privacy, "method 'clickOnPrivacy'");
      privacyView = view;
      view.setOnClickListener(new SignupPrivacyClickListener(this, target));
      view = finder.findRequiredView(source, R.id.tv_signup_agree_location, "method 'clickOnLocation'");
      locationView = view;
      // The location text uses LocationClickListener rather than a Signup-prefixed class, though
      // it is constructed with the same binder and fragment arguments.
      view.setOnClickListener(new LocationClickListener(this, target));
   }

   @Override
   public void unbind() {
      T target = this.target;
      // target is null only after a previous unbind(), so binding must come first and unbinding
      // may happen only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Fragment view fields are nulled first; listeners are then removed through the binder's own
      // references, which are still set.
      target.mTermsAndPrivacy = null;
      target.mInviteView = null;
      target.mSignupView = null;
      target.mSendEmail = null;
      target.mEmailLogin = null;
      target.mAgreeTermsIcon = null;
      target.mAgreePrivacyIcon = null;
      target.mAgreeLocationIcon = null;
      target.mInviteCodeInput = null;
      target.mInviteCodeConfirmButton = null;
      target.mInviteCodeConfirmTextView = null;
      target.mInviteCodeConfirmProgress = null;
      target.mBirth = null;
      target.mMale = null;
      target.mFemale = null;
      target.mSignup = null;

      emailLoginView.setOnClickListener(null);
      emailLoginView = null;
      ((TextView) inviteCodeView).removeTextChangedListener(inviteCodeWatcher);
      inviteCodeWatcher = null;
      inviteCodeView = null;
      inviteCodeConfirmView.setOnClickListener(null);
      inviteCodeConfirmView = null;
      birthView.setOnClickListener(null);
      birthView = null;
      maleView.setOnClickListener(null);
      maleView = null;
      femaleView.setOnClickListener(null);
      femaleView = null;
      signupButtonView.setOnClickListener(null);
      signupButtonView = null;
      whatInviteView.setOnClickListener(null);
      whatInviteView = null;
      agreeTermsView.setOnClickListener(null);
      agreeTermsView = null;
      agreePrivacyView.setOnClickListener(null);
      agreePrivacyView = null;
      agreeLocationView.setOnClickListener(null);
      agreeLocationView = null;
      termsView.setOnClickListener(null);
      termsView = null;
      privacyView.setOnClickListener(null);
      privacyView = null;
      locationView.setOnClickListener(null);
      locationView = null;

      this.target = null;
   }
}
