/*
 * Feedback screen where the user can type a message to send through the Analytics API, open the
 * app's store page, start an email, or open two help question screens. onCreate inflates the
 * layout and calls initViews, which wires every control. The send button checks the trimmed input,
 * and sendFeedback then shows a progress dialog while a FeedbackExchangeListener handles the
 * request. The email address inside the description text is colored and made clickable with spans,
 * one of them a FeedbackLinkSpan built with this activity. Opening and closing both use fade
 * transitions.
 */
package com.privibex.app.around.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.common.TaskHandle;
import com.privibex.app.around.common.api.Analytics;
import com.privibex.app.around.ui.base.BaseActivity;
import com.privibex.app.around.util.ToastUtil;

public class FeedbackActivity extends BaseActivity {
    View sendView;
    EditText inputField;

    /**
     * Finish 요청 오면 키보드를 닫음
     */
    @Override
    public void finish() {
        super.finish();
        // inputField is still null if finish runs before initViews has set it, and in that case
        // the keyboard step is skipped.
        if (inputField != null) {
            final InputMethodManager imm = (InputMethodManager) inputField.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
            }
            inputField.clearFocus();
        }
        // The transition is overridden after super.finish so the closing screen fades instead of
        // using the default animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set before the content is inflated so the opening transition fades, matching
        // finish.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.activity_feedback);

        initViews();

        AroundApplication.getInstance().adjustLayoutAll(this);
    }

    private void initViews() {
        final TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.feedback_title);

        findViewById(R.id.left).setOnClickListener(v -> finish());

        final TextView buttonGooglePlay = (TextView) findViewById(R.id.tv_google_play);
        // The store entry is plain text with a click handler, so it is given the view's default
        // link color to look like a link.
        buttonGooglePlay.setTextColor(buttonGooglePlay.getLinkTextColors().getDefaultColor());

        buttonGooglePlay.setOnClickListener(v -> {
            // A market URI with this app's own package name opens its store listing.
            final Uri uri = Uri.parse("market://details?id=" + getPackageName());
            final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goToMarket);
        });

        final TextView tvSendEmailDesc = (TextView) findViewById(R.id.tv_send_email_desc);
        final String toEmail = getString(R.string.to_email);
        // The address is formatted into the message, and the shown text is read back so the span
        // offsets below match exactly what the view displays.
        tvSendEmailDesc.setText(String.format(getString(R.string.feedback_info), toEmail));
        final String originalText = tvSendEmailDesc.getText().toString();
        final SpannableStringBuilder builder = new SpannableStringBuilder(originalText);

        // These are the offsets of the first occurrence of the address, with the end exclusive; a
        // 20-character address found at index 12 gives a span from 12 to 32.
        int start = originalText.indexOf(toEmail);
        int end = start + toEmail.length();
        final int color;
        // When the view has no link color list, a fixed blue is used instead.
        if (tvSendEmailDesc.getLinkTextColors() != null) {
            color = tvSendEmailDesc.getLinkTextColors().getDefaultColor();
        } else {
            color = Color.parseColor("#0000ee");
        }
        ForegroundColorSpan fcs = new ForegroundColorSpan(color);

        // EXCLUSIVE_EXCLUSIVE keeps both spans from growing over text inserted at either edge, and
        // the color span and the click span cover the same range.
        builder.setSpan(fcs, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new FeedbackLinkSpan(this), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSendEmailDesc.setText(builder);
        // LinkMovementMethod sends taps inside the text to the clickable span; without it the span
        // gets no clicks.
        tvSendEmailDesc.setMovementMethod(LinkMovementMethod.getInstance());

        sendView = findViewById(R.id.tv_send);
        inputField = (EditText) findViewById(R.id.input);

        final FeedbackInputWatcher watcher = new FeedbackInputWatcher(this);
        inputField.addTextChangedListener(watcher);

        sendView.setOnClickListener(v -> {
            // The input is trimmed so text made only of whitespace counts as empty and shows the
            // toast instead of being sent.
            String text = inputField.getText() != null ?
                    inputField.getText().toString().trim() : "";

            if (TextUtils.isEmpty(text) || text.trim().length() < 1) {
                ToastUtil.show("전할 말을 입력해주세요.");
            } else {
                // After the send is handed off, the keyboard is hidden and focus is cleared, the
                // same steps finish takes.
                sendFeedback(text.trim());
                final InputMethodManager imm = (InputMethodManager) inputField.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
                }
                inputField.clearFocus();
            }
        });

        final TextView howToCherryView = (TextView) findViewById(R.id.tv_question_cherry);
        // Both question links reuse the store link's color so all three look alike.
        howToCherryView.setTextColor(buttonGooglePlay.getLinkTextColors().getDefaultColor());
        howToCherryView.setOnClickListener(v -> startActivity(new Intent(FeedbackActivity.this, QuestionCherryActivity.class)));

        final TextView howToReturnView = (TextView) findViewById(R.id.tv_question_card_return);
        howToReturnView.setTextColor(buttonGooglePlay.getLinkTextColors().getDefaultColor());
        howToReturnView.setOnClickListener(v -> startActivity(new Intent(FeedbackActivity.this, QuestionCardReturnActivity.class)));
    }

    private void sendFeedback(final String content) {
        // The progress dialog is attached to the activity the application reports as current, and
        // it is passed with this activity to FeedbackExchangeListener.
        final MessageDialog progressDialog = new MessageDialog(AroundApplication.getInstance().getActivity(), MessageDialog.DialogType.PROGRESS);
        progressDialog.setMessage(getString(R.string.wait_please));
        final TaskHandle task = Analytics.feedback(content, 0, new FeedbackExchangeListener(this, progressDialog));
        // A non-null task handle is added to the inherited tasks list, and a null one is simply
        // not tracked.
        if (task != null) {
            tasks.add(task);
        }
        progressDialog.show();

    }

    final void sendFeedbackByEmail() {
        // The subject has the form "[app label] subject", built from two string resources.
        final String subject = String.format("[%s] %s", getString(R.string.send_feedback_to_app), getString(R.string.feedback_subject));
        final Intent intent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a bare mailto URI targets email apps, and the recipient comes from
        // EXTRA_EMAIL.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.to_email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // If no app can handle the intent, nothing starts, so startActivity is never called with
        // an unresolvable intent.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent, getString(R.string.email_feedback_title)));
        }
    }
}
