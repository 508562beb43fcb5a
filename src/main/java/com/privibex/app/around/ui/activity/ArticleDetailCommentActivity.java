/*
 * Shows a full-screen comment input for an article and passes its events to a listener held in a
 * static field. onCreate fills the EditTextPlus from the intent extras (content, hint, selection),
 * attaches the text and back-key listeners, and then calls the listener's onCreate. Because the
 * listener is static, it has to be assigned before the activity starts if it is to receive
 * onCreate. finish hides the keyboard, calls onFinish and clears both static fields, so one
 * listener serves one opening of the screen. Touches that the view tree leaves unhandled are also
 * forwarded to the listener.
 */
package com.privibex.app.around.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.ui.base.BaseActivity;
import com.privibex.app.around.util.KeyboardUtils;
import com.privibex.lib.widget.EditTextPlus;

public class ArticleDetailCommentActivity extends BaseActivity {
    public static final String CONTENT = "content";
    public static final String HINT = "hint";
    public static final String SELECTION_START = "selection_start";
    public static final String SELECTION_END = "selection_end";

    @BindView(R.id.input)
    EditTextPlus mInputView;

    @BindView(R.id.rl_post)
    View mPostButton;

    @BindView(R.id.tv_post)
    TextView mPostText;

    @BindView(R.id.pb_post)
    View mPostProgress;

    @BindView(R.id.layout_comment_input)
    View mInputLayout;

    /**
     * Set in onCreate and reset to null in finish.
     */
    public static ArticleDetailCommentActivity sInstance;
    /**
     * Null-checked before every callback; finish calls onFinish and then sets it to null.
     */
    public static ArticleDetailCommentListener sEventListener;

    // on-screen location of the input layout; touches above it are forwarded to the listener
    int[] inputLocation = new int[2];

    /**
     * Callbacks the opening code implements; each one is invoked only while sEventListener is
     * non-null.
     */
    public interface ArticleDetailCommentListener
    {
        void onCreate(ArticleDetailCommentActivity activity);
        void afterTextChanged(String text);
        void onDispatchTouchEvent(MotionEvent event);
        void onMotionEventUpOrCancel(MotionEvent event);
        void onFinish();
        void onClickCommentPost();
    }

    private void setupInputView()
    {
        mPostProgress.setVisibility(View.INVISIBLE);
        InputTextWatcher watcher = new InputTextWatcher(this);
        mInputView.addTextChangedListener(watcher);
        mInputView.setOnEditTextBackListener(new CommentEditBackListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Zero resources turn off the open animation; finish does the same for closing.
        overridePendingTransition(0, 0);

        sInstance = this;
        setContentView(R.layout.activity_article_detail_comment);
        ButterKnife.bind(this);
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            // Lets content lay out behind the status bar while keeping the layout stable when
            // system bars change.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if(getIntent() != null)
        {
            String content = getIntent().getStringExtra(CONTENT);
            if(content != null)
            {
                mInputView.setText(content);
            }
            String hint = getIntent().getStringExtra(HINT);
            if(hint != null)
            {
                mInputView.setHint(hint);
            }
            // -1 means the extra is absent. A start with no end places the cursor, e.g. 3 and -1
            // gives a cursor at 3. Start and end select a range. A missing start ignores any end.
            int selectionStart = getIntent().getIntExtra(SELECTION_START, -1);
            int selectionEnd = getIntent().getIntExtra(SELECTION_END, -1);
            if(selectionStart != -1)
            {
                if(selectionEnd != -1)
                {
                    mInputView.setSelection(selectionStart, selectionEnd);
                }
                else
                {
                    mInputView.setSelection(selectionStart);
                }
            }
        }
        // Runs after setText, so the initial content is not reported to the text watcher.
        setupInputView();
        AroundApplication.getInstance().adjustLayoutAll(this);
        if(sEventListener != null)
        {
            sEventListener.onCreate(this);
        }
    }

    @OnClick(R.id.rl_post)
    void clickOnCommentPost()
    {
        if(sEventListener != null)
        {
            sEventListener.onClickCommentPost();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Any pause, such as switching apps, closes the screen.
        finish();
    }

    @Override
    public void finish()
    {
        // The input may not be bound if finish runs before ButterKnife.bind.
        if(mInputView != null)
        {
            KeyboardUtils.hide(mInputView);
        }
        super.finish();
        overridePendingTransition(0, 0);
        if(sEventListener != null) {
            sEventListener.onFinish();
            sEventListener = null;
        }
        sInstance = null;
    }

    @Override
    public void onBackPressed()
    {
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // The normal dispatch runs first; only events no view consumed are forwarded.
        boolean handled = super.dispatchTouchEvent(ev);
        if(!handled)
        {
            mInputLayout.getLocationOnScreen(inputLocation);
            // This is the input layout's top edge in screen coordinates. Touches above it go to
            // onDispatchTouchEvent, and touches below it are reported only when they end.
            int statusBarHeight = inputLocation[1];
            if(ev.getY() < statusBarHeight)
            {
                if(sEventListener != null)
                {
                    sEventListener.onDispatchTouchEvent(ev);
                }
            }
            else
            {
                final int event = ev.getActionMasked();
                if(event == MotionEvent.ACTION_UP || event == MotionEvent.ACTION_CANCEL)
                {
                    if(sEventListener != null)
                    {
                        sEventListener.onMotionEventUpOrCancel(ev);
                    }
                }
            }
        }
        return handled;
    }
}
