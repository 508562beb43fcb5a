/*
 * Menu screen with rows for help, community guidelines and feedback, each wired to its own click
 * listener built with this activity. It slides in and out with the right-side transitions and
 * reports its screen name through Analytics.sendGaScreen each time it starts.
 */
package com.privibex.app.around.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.ui.base.BaseActivity;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.screen.Named;

/**
 * 도움말 및 피드백 페이지
 */
public class HelpAndFeedbackActivity extends BaseActivity implements Named {

    private void initViews() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.help_and_feedback);

        findViewById(R.id.left).setOnClickListener(new HelpAndFeedbackCloseListener(this));

        findViewById(R.id.rl_help).setOnClickListener(new HelpAndFeedbackHelpClickListener(this));

        findViewById(R.id.rl_community_guidelines).setOnClickListener(new GuidelinesClickListener(this));

        findViewById(R.id.rl_feedback).setOnClickListener(new HelpAndFeedbackClickListener(this));
    }

    @Override
    public void finish() {
        super.finish();
        // Closing uses the right end pair of transitions, the mirror of the start pair set in
        // onCreate.
        overridePendingTransition(R.anim.right_end_in, R.anim.right_end_out);
    }

    @Override
    public String getName() {
        // The screen name is the name of the HelpAndFeedback enum constant, and onStart sends this
        // value.
        return Named.ScreenName.HelpAndFeedback.name();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.right_start_in, R.anim.right_start_out);
        setContentView(R.layout.activity_help_and_feedback);

        initViews();

        AroundApplication.getInstance().adjustLayoutAll(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // It is sent in onStart, not onCreate, so coming back to this screen from a child screen
        // reports it again.
        Analytics.sendGaScreen(getName());
    }
}
