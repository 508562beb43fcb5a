/*
 * Runs sign-up, with an optional invitation step, for a SignupView. attachView shows the invite
 * page when client metadata enables invitations and the signup page otherwise. checkInvitationCode
 * validates a code through the repository and keeps it, and signup then sends a
 * RegistrationRequest carrying that code. A successful sign-up clears local preferences and the
 * channel database, stores the returned user, opens the main screen and posts LoginCompleteEvent.
 * A flag on each request ignores repeat taps while it runs.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.AppRestarter;
import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.event.LoginCompleteEvent;
import com.privibex.app.around.model.RegistrationRequest;
import com.privibex.app.around.model.User;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.preference.ActionPreference;
import com.privibex.app.around.preference.AroundPreference;
import com.privibex.app.around.preference.ChannelDatabase;
import com.privibex.app.around.presenter2.SignupPresenter;
import com.privibex.app.around.presenter2.SignupPresenter.SignupView;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.NetworkErrors;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignupPresenterImpl implements SignupPresenter {
    private ArticleRepository settings;
    private EventBus bus;
    private AppRestarter appController;
    private SignupView view;
    /**
     * Computed once at construction; later changes to client metadata do not change it.
     */
    private boolean invitationEnabled = false;
    private boolean checkingInvitation = false;
    private Subscription invitationSubscription;
    private String invitationCode;
    private boolean signingUp = false;
    private Subscription signupSubscription;

    public SignupPresenterImpl(ArticleRepository settings, EventBus bus, AppRestarter appController) {
        this.settings = settings;
        this.bus = bus;
        this.appController = appController;

        // getInvitation() is a boxed Boolean, so each null is checked before unboxing; missing
        // metadata or a null flag both mean disabled.
        invitationEnabled = AroundApplication.clientMeta() != null &&
                AroundApplication.clientMeta().getInvitation() != null &&
                AroundApplication.clientMeta().getInvitation();
    }

    @Override
    public void checkInvitationCode(String invitationCode) {
        // With invitations off, the code is ignored and the view goes straight to the signup page.
        if (!invitationEnabled) {
            if (view != null) view.showSignupPage();
            return;
        }

        if (invitationCode == null)
            return;

        // Ignores repeat calls while a check runs; the error handler clears the flag so another
        // code can be tried.
        if (checkingInvitation)
            return;
        checkingInvitation = true;

        view.showCodeConfirmProgress();

        if (invitationSubscription != null) {
            invitationSubscription.unsubscribe();
        }

        invitationSubscription = settings.validInvitation(invitationCode)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(o -> {
                    // The code is kept only when validation emits a value; signup() sends whatever
                    // is stored, which is null if no code was validated.
                    this.invitationCode = invitationCode;
                }, err -> {
                    checkingInvitation = false;
                    ApiResponse response = NetworkErrors.networkFailResponse(err);
                    if (view != null) {
                        view.hideCodeConfirmProgress();
                        view.showFailedInvitations(response);
                    }
                }, () -> {
                    // On completion the view moves from the invite page to the signup page.
                    if (view != null) {
                        view.hideCodeConfirmProgress();
                        view.showCodeConfirmMessage();
                        view.showSignupPage();
                    }
                });
    }

    @Override
    public void onResume() {
        // Missing client metadata is reported to analytics and the app is restarted; the view is
        // not updated in that case.
        if (AroundApplication.clientMeta() == null) {
            Analytics.sendGaError("clientMeta null !!!");
            appController.restart();
            return;
        }

        if (view != null) view.updateCopiedCode();
    }

    @Override
    public void attachView(SignupView view) {
        this.view = view;
        if (!invitationEnabled) {
            view.showSignupPage();
        } else {
            view.showInvitePage();
        }
    }

    @Override
    public void detachView() {
        view = null;
        // Unsubscribing both requests means no callback runs after the view is dropped.
        if (invitationSubscription != null) {
            invitationSubscription.unsubscribe();
        }

        if (signupSubscription != null) {
            signupSubscription.unsubscribe();
        }
    }

    @Override
    public void signup(int selectedBirthYear, User.Gender gender, String email) {
        if (signingUp)
            return;

        signingUp = true;
        view.showSignupProgressDialog();

        // Read from client metadata at call time, not from invitationEnabled.
        boolean invitation = AroundApplication.clientMeta().getInvitation() != null &&
                AroundApplication.clientMeta().getInvitation();

        RegistrationRequest request = new RegistrationRequest();
        request.setUid(AroundApplication.uniqueId());
        request.setBirth(selectedBirthYear);
        request.setGender(gender);
        request.setEmail(email);
        request.setInvitation(invitation);
        request.setInvitationCode(invitationCode);
        // The referrer id is sent with the request and cleared once the user is returned.
        request.setReferrer(AroundApplication.referrerId());

        if (signupSubscription != null) {
            signupSubscription.unsubscribe();
        }

        signupSubscription = settings.signup(request)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(user -> {
                    AroundApplication.referrer(null);
                    signingUp = false;

                    // Local preferences and channel data are wiped before the new user is stored,
                    // so nothing cached before sign-up carries over.
                    AroundPreference.getInstance().clearAll(AroundApplication.getInstance());
                    ActionPreference.getInstance().clearAll(AroundApplication.getInstance());
                    ChannelDatabase.getInstance().clearAll();

                    AroundApplication.setUser(user);
                }, err -> {
                    // Clearing the flag on failure lets the user submit again.
                    signingUp = false;

                    if (view != null) {
                        ApiResponse response = NetworkErrors.networkFailResponse(err);
                        view.closeSignupProgressDialog();
                        view.showFailedSignup(response);
                    }
                }, () -> {
                    if (view != null) {
                        view.closeSignupProgressDialog();
                        view.goToMain();
                    }
                    // Sent whether or not a view is still attached.
                    bus.send(new LoginCompleteEvent());
                });
    }

    @Override
    public SignupView getMvpView() {
        return view;
    }
}
