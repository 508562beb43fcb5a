/*
 * Shows one comment in a dimmed, dialog-style window and posts a reply to it. onCreate requires a
 * Comment2 extra and an article id and finishes at once when either is missing; initViews then
 * binds the comment and wires up the post button. A successful post increments the comment's
 * sub-comment count, replaces its sub-comments, sends a ParentCommentRequest on the event bus, and
 * finishes. Failures show the server's message or a generic error. A touch outside the content in
 * the upper half of the screen closes the window.
 */
package com.privibex.app.around.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.dialog.MessageDialog;
import app.image.CommonUtils;
import app.image.MediaUtils;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.event.ParentCommentRequest;
import com.privibex.app.around.model.Comment2;
import com.privibex.app.around.model.PostRequest;
import com.privibex.app.around.common.listener.ArticleClickListener;
import com.privibex.app.around.common.widget.LinkifyTextView;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.ui.base.BaseActivity;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.KeyboardUtils;
import com.privibex.app.around.util.NetworkErrors;
import com.privibex.app.around.util.StringFormatUtils;
import com.privibex.app.around.util.ToastUtil;
import com.privibex.app.around.util.app.AppUtils;
import com.privibex.lib.widget.ScrollViewPlus;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubCommentActivity extends BaseActivity implements ArticleClickListener {
    /**
     * Intent extra key for the article id. A missing value reads as -1, which closes the screen.
     */
    public static final String ARTICLE_ID = "article_id";

    /**
     * -1 means no id was provided, and onCreate finishes when it stays -1.
     */
    private long articleId = -1;

    @Inject ArticleRepository apiService;
    @Inject EventBus eventBus;

    private Comment2 comment;
    EditText inputView;
    View postButton;
    private int postBackground;
    private String postLabel;
    /**
     * Set while a post is pending. Its showing state blocks repeated taps on the post button.
     */
    private MessageDialog progressDialog;
    private Subscription postSubscription;
    private View rootLayout;

    /**
     * Fills the layout from comment, which onCreate has already checked is non-null.
     */
    private void bindComment() {
        int color = Color.parseColor(comment.getEgo().color);

        TextView accountIcon = (TextView) findViewById(R.id.tv_icon);
        // The icon index is added to code point 0xE000, so icon 5 becomes 0xE005.
        accountIcon.setText(MediaUtils.convertUnicode(0xE000 + comment.getEgo().icon));
        accountIcon.setTextColor(color);
        try {
            // mutate gives this view its own drawable state, so the tint does not spread to other
            // views sharing the same background. A background that is not a GradientDrawable fails
            // the cast and is skipped by the catch. An alpha of 100 out of 255 lightens the fill.
            GradientDrawable gradientDrawable = (GradientDrawable) accountIcon.getBackground().mutate();
            gradientDrawable.setColor(color);
            gradientDrawable.setAlpha(100);
        } catch (Exception ignore) {
        }

        if (comment.getContent() != null) {
            LinkifyTextView tvContent = (LinkifyTextView) findViewById(R.id.tv_content);
            tvContent.setListener(this);
            tvContent.setText(comment.getContent().trim());

            // 화면 스크롤 사이즈를 20%로 지정.
            int maxHeight = (int) (AroundApplication.getInstance().getScreenHeight() * 0.2f);
            // Example: on a 1920 px screen the cap is 384 px, and longer content scrolls within
            // it.
            ScrollViewPlus scrollView = (ScrollViewPlus) findViewById(R.id.sv_content);
            scrollView.setMaxHeight(maxHeight);
        }

        // 시간 정보 표시
        TextView dateView = (TextView) findViewById(R.id.tv_date);
        dateView.setText(comment.realTime);

        // 글쓴이에 대한 정보/추가정보 한줄
        View viewInfoInformation = findViewById(R.id.ll_info_information);
        TextView tvInfoInformation = (TextView) findViewById(R.id.tv_info_information);
        // The viewer's own comment takes precedence and shows "me" even when icon is 0. An icon of
        // 0 on its own shows "author".
        if (comment.getEgo().icon == 0 || comment.getMine()) {
            viewInfoInformation.setVisibility(View.VISIBLE);
            if (comment.getMine()) {
                tvInfoInformation.setText(R.string.me);
            } else {
                tvInfoInformation.setText(R.string.author);
            }
        } else {
            viewInfoInformation.setVisibility(View.GONE);
        }

        // 좋아요 숫자 정보
        TextView tvLikeSize = (TextView) findViewById(R.id.tv_info_like_size);
        tvLikeSize.setText(StringFormatUtils.numberToThousandNumber(comment.getLikeSize()));
        View viewInfoLike = findViewById(R.id.ll_info_like);
        // The like row appears only for a positive count, but the count text is set either way.
        if (comment.getLikeSize() > 0) {
            viewInfoLike.setVisibility(View.VISIBLE);
        } else {
            viewInfoLike.setVisibility(View.GONE);
        }

        // 댓글 숫자 정보
        TextView tvSubCommentCount = (TextView) findViewById(R.id.tv_info_sub_comment_count);
        tvSubCommentCount.setText(StringFormatUtils.numberToThousandNumber(comment.getSubCommentCount()));
        View viewInfoSubComment = findViewById(R.id.ll_info_sub_comment);
        // A null count hides the row, the same as zero.
        if (comment.getSubCommentCount() == null || comment.getSubCommentCount() <= 0) {
            viewInfoSubComment.setVisibility(View.GONE);
        } else {
            viewInfoSubComment.setVisibility(View.VISIBLE);
        }
    }
    private void hideKeyboard() {
        if (inputView != null) {
            KeyboardUtils.hide(inputView);
            inputView.clearFocus();
        }
    }
    private void initViews() {
        postBackground = R.drawable.comment_post_selector;
        postLabel = getString(R.string.do_post);

        findViewById(R.id.rl_close).setOnClickListener(new SubCommentCloseClickListener(this));

        rootLayout = findViewById(R.id.ll_root);

        inputView = (EditText) findViewById(R.id.input);
        inputView.setHint(R.string.do_write_first_subcomment);


        bindComment();
        setupPostButton();
    }
    @Override
    public void onClickArticleEncryptedId(String encryptedId) {

    }
    @Override
    public void onClickHashtag(String hash) {

    }
    @Override
    public void onClickSomeoneHashtag(String encryptedId, String uniqueId) {

    }
    /**
     * The button starts disabled, and SubCommentInputTextWatcher is attached to the input
     * afterwards.
     */
    private void setupPostButton() {
        postButton = findViewById(R.id.rl_post);
        postButton.setEnabled(false);
        postButton.setBackgroundResource(postBackground);
        ((TextView) postButton.findViewById(R.id.tv_post)).setText(postLabel);
        postButton.findViewById(R.id.pb_post).setVisibility(View.GONE);

        SubCommentInputTextWatcher inputTextWatcher = new SubCommentInputTextWatcher(this);
        inputView.addTextChangedListener(inputTextWatcher);

        postButton.setOnClickListener(view -> {
            // A showing progress dialog means a post is in flight, so further taps are ignored.
            if (progressDialog != null && progressDialog.isShowing()) {
                return;
            }

            if (inputView.getText() == null || inputView.getText().toString().trim().length() <= 0) {
                return;
            }

            // Length is measured after trimming. Example: with a minimum of 5, " abc " counts as 3
            // and only shows the toast.
            if (inputView.getText().toString().trim().length() < AroundApplication.config().getMinimum_comment_length()) {
                ToastUtil.show(String.format(getString(R.string.minimum_comment_length_message),
                        AroundApplication.config().getMinimum_comment_length()));
                return;
            }

            progressDialog = new MessageDialog(SubCommentActivity.this, MessageDialog.DialogType.PROGRESS);
            progressDialog.setMessage(getString(R.string.wait_please));
            // Consuming every key, back included, keeps the progress dialog from being cancelled
            // while the request runs.
            progressDialog.setOnKeyListener((dialog, keyCode, event) -> true);
            progressDialog.setCanceledOnTouchOutside(false);

            // Cancels any earlier request so only one set of callbacks can arrive.
            if (postSubscription != null) {
                postSubscription.unsubscribe();
            }

            PostRequest postRequest = new PostRequest();
            postRequest.setUid(AroundApplication.uniqueId());
            postRequest.setContent(inputView.getText().toString().trim());

            postSubscription = apiService.writeSubComment(articleId, comment.getId(), postRequest)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                    subComments -> {
                        MessageDialog.dismiss(progressDialog);
                        // An empty result leaves the comment unchanged and sends no event, but the
                        // completion handler still finishes.
                        if (subComments.size() > 0) {
                            // A null count is treated as 0, so in that case the count becomes 1.
                            comment.setSubCommentCount((comment.getSubCommentCount() == null ? 0 : comment.getSubCommentCount()) + 1);
                            comment.setSubComments(subComments);

                            eventBus.send(new ParentCommentRequest(comment));
                        }
                    }, (Throwable error) -> {
                        MessageDialog.dismiss(progressDialog);
                        ApiResponse response = NetworkErrors.networkFailResponse(error);
                        // A non-empty server message is shown in a dialog. Anything else falls
                        // back to the generic internal server error.
                        if (response != null && response.getMessage() != null && !response.getMessage().isEmpty()) {
                            MessageDialog messageDialog = new MessageDialog(SubCommentActivity.this);
                            messageDialog.setTitle(R.string.notify);
                            messageDialog.setMessage(response.getMessage());
                            messageDialog.setPositiveButton(R.string.confirm);
                            messageDialog.setCanceledOnTouchOutside(false);
                            messageDialog.show();
                        } else {
                            AppUtils.onFailure(null, getString(R.string.invalid_internal_server_error));
                        }
                    }, () -> {
                        // Runs only when the stream completes without error, so a failed post
                        // keeps the screen open behind its error dialog.
                        finish();
                    });

            // The callbacks are delivered through the main-thread scheduler, so they run after
            // this click handler returns, after the dialog has been shown here.
            progressDialog.show();

            hideKeyboard();
        });
    }

    @Override
    public void finish() {
        // Hides the keyboard before the window goes away.
        hideKeyboard();

        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            comment = (Comment2) getIntent().getSerializableExtra ("com.privibex.app.around.data.domain.Comment");
            articleId = getIntent().getLongExtra (ARTICLE_ID, -1);
        }

        // This check runs before injection and layout, so a launch without the required extras
        // does no further work.
        if (comment == null || articleId == -1) {
            this.finish();
            return;
        }

        activityComponent().inject(this);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        // Android requires requestWindowFeature to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A fresh LayoutParams with FLAG_DIM_BEHIND dims the content behind this window at half
        // strength.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.5f;
        getWindow().setAttributes(params);

        setContentView(R.layout.activity_sub_comment);

        initViews();


        // Resizes all layouts on the screen for this device.
        AroundApplication.getInstance().adjustLayoutAll(this);
    }
    @Override
    protected void onDestroy() {
        if (postSubscription != null) {
            postSubscription.unsubscribe();
        }
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Closes only for touches in the top half of the screen that land outside rootLayout. Example:
     * on a 1920 px screen the limit is 960, so a tap at y 300 outside the root finishes the
     * activity, while a tap at y 1200 goes to the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        double actionAreaPercent = 0.5;
        double screenOutArea = ev.getY();
        double screenHeightArea = AroundApplication.getInstance().getScreenHeight() * actionAreaPercent;

        if (screenOutArea < screenHeightArea && CommonUtils.isOutOfBounds(ev, rootLayout)) {
            finish();
            return true;
        }

        return super.onTouchEvent(ev);
    }
}
