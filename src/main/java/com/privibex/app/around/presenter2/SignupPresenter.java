/*
 * Presenter contract for signup: it checks an invitation code, then signs up with age, gender and
 * that code. It drives a SignupView through progress indicators, page switches, code confirmation
 * and failure messages before sending the user to the main screen.
 */
package com.privibex.app.around.presenter2;

import com.privibex.app.around.model.User;
import com.privibex.app.around.net.ApiResponse;

public interface SignupPresenter extends MvpPresenter<SignupPresenter.SignupView> {

    void onResume();

    void checkInvitationCode(final String invitationCode);

    void signup(int age, User.Gender gender, String invitationCode);

    /**
     * View side of the signup flow; each failure method receives the raw ApiResponse, so the view
     * chooses the message.
     */
    interface SignupView extends MvpPresenter.MvpView {

        void showSignupProgressDialog();
        void closeSignupProgressDialog();

        void updateCopiedCode();

        void showInvitePage();
        void showSignupPage();

        void showCodeConfirmMessage();

        void showFailedInvitations(ApiResponse result);
        void showFailedSignup(ApiResponse result);


        void hideCodeConfirmProgress();
        void showCodeConfirmProgress();

        void goToMain();
    }
}
