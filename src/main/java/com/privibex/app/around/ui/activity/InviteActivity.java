/*
 * Screen for the user's invitation code and invitations. onCreate lays out the views and gets the
 * clipboard service. initViews wires the click listeners, checks whether KakaoTalk link sharing is
 * available and reads its icon, requests inviter data, and loads the invitation list. Requests go
 * through NavigationRouter, with replies handled by Invite listener classes bound to this
 * activity. The flags inviterLoaded and invitationsLoaded let update and loadInvitations send
 * their request only once per activity instance; loadInvitation has no such guard.
 */
package com.privibex.app.around.ui.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.common.api.NavigationRouter;
import com.privibex.app.around.model.InviteCode;
import com.privibex.app.around.ui.adapter.InvitationAdapter;
import com.privibex.app.around.ui.base.BaseActivity;
import com.privibex.app.around.util.app.KakaoLinkHelper;

/**
 * Invitation activity.
 *
 * @see BaseActivity
 */
public class InviteActivity extends BaseActivity {
    /**
     * Rest of invitation code count view.
     */
    TextView remainCodeCountView;

    /**
     * Count of invitation's children.
     */
    TextView childrenCountView;

    /**
     * Current text which is used for invitation.
     */
    TextView codeView;

    View codeProgress;

    /**
     * Invitation list.
     * @see InvitationAdapter
     */
    ListView invitationList;

    /**
     * Adapter for invitation list.
     */
    InvitationAdapter invitationAdapter;

    ClipboardManager clipboard;

    MessageDialog inviteDialog = null;
    MessageDialog inviterDialog = null;
    MessageDialog shareDialog = null;
    MessageDialog removeDialog = null;

    InviteCode inviteStatus = null;

    boolean kakaoInstalled = false;

    /**
     * Stays null when KakaoTalk is unavailable or its icon lookup fails.
     */
    Drawable kakaoIcon = null;

    boolean inviterLoaded = false;

    boolean invitationsLoaded = false;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.right_end_in, R.anim.right_end_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.right_start_in, R.anim.right_start_out);
        setContentView(R.layout.activity_invite);
        initViews();
        AroundApplication.getInstance().adjustLayoutAll(this);
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public void update() {
        // The flag is set before the request, so later update calls send nothing even while the
        // first reply is pending. Nothing shown here resets the flag.
        if (!inviterLoaded) {
            inviterLoaded = true;
            NavigationRouter.inviter(0, new InviteExchangeListener(this));
        }
    }

    /**
     * Initialize all views in layout.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.invite_title);
        findViewById(R.id.left).setOnClickListener(new InviteCloseListener(this));
        remainCodeCountView = (TextView) findViewById(R.id.tv_remain_code_count);
        childrenCountView = (TextView) findViewById(R.id.tv_my_children_count);
        codeView = (TextView) findViewById(R.id.tv_code);
        codeProgress = findViewById(R.id.pb_create_code);
        codeProgress.setVisibility(View.INVISIBLE);
        findViewById(R.id.rl_code).setOnClickListener(new InviteShowListener(this));

        if (KakaoLinkHelper.isAvailable(this)) {
            kakaoInstalled = true;
            try {
                // Any failure looking up the package's icon is swallowed, leaving kakaoIcon null
                // while kakaoInstalled stays true.
                kakaoIcon = getPackageManager().getApplicationIcon("com.kakao.talk");
            } catch (Exception ex) {
            }
        } else {
            kakaoInstalled = false;
        }

        // This inviter request is sent on every initViews call, apart from the inviterLoaded guard
        // in update, and uses a different listener.
        NavigationRouter.inviter(0, new InviteInfoExchangeListener(this));
        invitationList = (ListView) findViewById(R.id.lv_invitations);
        invitationAdapter = new InvitationAdapter(this, R.layout.invitation);
        invitationList.setAdapter(invitationAdapter);
        invitationList.setOnItemClickListener(new InviteItemClickListener(this));

        // Runs last, after the adapter is attached to the list.
        loadInvitations();
    }

    final void loadInvitations() {
        if (!invitationsLoaded) {
            invitationsLoaded = true;
            NavigationRouter.invitations(0, new InviteListExchangeListener(this));
        }
    }

    final void loadInvitation() {
        // No guard here, so each call sends a new request.
        NavigationRouter.invitation(0, new InviteCreateExchangeListener(this));
    }
}
