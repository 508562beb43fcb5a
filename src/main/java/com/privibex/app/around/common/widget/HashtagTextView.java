/*
 * Text view that, when enabled through XML attributes, turns each '#' run in its text into a
 * clickable span and sends clicks to a listener it holds weakly. setText() forces a spannable
 * buffer and installs the shared SpanLinkMovement, then applyHashtagSpans() scans for '#' and adds
 * a click span plus a dimmed span on the '#'. The view's own onTouchEvent consumes nothing, so
 * spans react only when a caller passes events to isTouchedHash().
 */
package com.privibex.app.around.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.MovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.privibex.app.around.common.listener.ArticleClickListener;
import com.privibex.lib.widget.FontTextView;
import com.privibex.lib.widget.PressableClickableSpan;
import com.privibex.lib.widget.SpanLinkMovement;

import app.image.CommonUtils;
import app.ui.resources.StyleableIds;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 본문에 #이 있는 경우, 해시태그가 클릭 가능한 뷰
 */
public class HashtagTextView extends FontTextView implements ArticleClickListener {

    public static final int DEFAULT_MAX_LENGTH = 64;
    /**
     * Matches any single character that is not a letter, digit, '^', '|' or '_'; the first such
     * character after '#' ends the hashtag.
     */
    public static final String DEFAULT_REGEX = "[^\\p{L}^\\p{Digit}|_]"; //special character, whitespace is not included
    public static final String HASHTAG_HEADER = "#";

    /**
     * Each span keeps its own tag text and calls back into the owning view, which passes the click
     * on to the listener.
     */
    public class HashtagSpan extends PressableClickableSpan {

        private ArticleClickListener mListener;
        private String mHashtag;

        public HashtagSpan(ArticleClickListener listener, String hashtag) {
            super();
            this.mListener = listener;
            this.mHashtag = hashtag;
        }

        @Override
        public void onClick(View view) {
            if (this.mListener != null) {
                this.mListener.onClickHashtag(this.mHashtag);
            }
        }

        private boolean _pressed = false;

        public void setPressed(boolean isSelected) {
            this._pressed = isSelected;
        }

        /**
         * Draws the tag white with no underline, adding a translucent white background while
         * pressed.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.linkColor = Color.WHITE;
            ds.setColor(Color.WHITE);

            if (this._pressed) {
                ds.bgColor = 0x33ffffff;
            }

            ds.setUnderlineText(false);
        }
    }

    // Hashtag enabled
    private boolean hashtagEnabled = false;

    private Pattern hashtagPattern;

    private int maxLength = DEFAULT_MAX_LENGTH;

    private MovementMethod movementMethod;

    private float downX, downY;
    private int touchSlop;

    /**
     * When a hashtag runs to the end of the text, the characters of this string up to its first
     * terminator are added to the tag value, but not to the span.
     */
    private String extraText;

    /**
     * count is the offset of the remaining text within the original spannable, so positions found
     * in the shortened string are shifted back.
     */
    private void applyHashtagSpans() {
        if (getText() == null) {
            return;
        }

        Spannable spannable = (Spannable) getText();

        // Holds the position of the first terminator in extraText; the length limit below is the
        // field this.maxLength.
        int maxLength;
        String text = getText().toString();
        int endMarkIndex, startMarkIndex = text.indexOf(HASHTAG_HEADER);
        int count = 0;
        // Trace for "hi #abc def": '#' at 3, the space is found at index 3 of "abc def", so
        // endMarkIndex is 4, the tag is "abc", the span is 3..7 over "#abc", count becomes 7 and
        // scanning goes on in " def".
        while (startMarkIndex >= 0) {
            String afterString = text.substring(startMarkIndex + 1);
            String subString = null;
            Matcher matcher = this.hashtagPattern.matcher(afterString);
            if (matcher.find()) {
                endMarkIndex = matcher.end();
            } else {
                endMarkIndex = -1;
            }

            if (endMarkIndex < 0) {
                // With no terminator the tag runs from after '#' to the end of the remaining text.
                endMarkIndex = text.length() - startMarkIndex; //정규식 매치 되지 않을 경우 #부터 해시태그
                if(extraText != null) {
                    Matcher emojiMatcher = this.hashtagPattern.matcher(extraText);
                    if (emojiMatcher.find()) {
                        maxLength = emojiMatcher.start();
                        if (maxLength > 0) {
                            subString = this.extraText.substring(0, maxLength);
                        }
                    }
                }
            }

            // endMarkIndex 1 means the terminator follows '#' directly, as in "##", giving an
            // empty tag and no span.
            if (endMarkIndex > 0) {
                String hashtag = text.substring(startMarkIndex + 1, endMarkIndex + startMarkIndex);
                /* extraText not null이면, 마지막에 이모티콘이 있는경우 */
                if(subString != null) {
                    hashtag = hashtag.concat(subString);
                }

                // Only the tag value is cut here; the span end is capped separately, so it covers
                // '#' plus at most maxLength characters.
                if (hashtag.length() > this.maxLength) {
                    hashtag = hashtag.substring(0, this.maxLength);
                }

                if (hashtag.length() > 0) {
                    HashtagSpan hashtagSpan = new HashtagSpan(this, hashtag);
                    //not save to listener
                    spannable.setSpan(hashtagSpan, startMarkIndex + count, (endMarkIndex > this.maxLength ? this.maxLength + 1 : endMarkIndex) + count + startMarkIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(0x70ffffff), startMarkIndex + count, startMarkIndex + count + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //'#' text color
                }
            }

            // endMarkIndex is at least 1, so each pass consumes a character and the loop ends.
            count += endMarkIndex + startMarkIndex;
            text = text.substring(startMarkIndex + endMarkIndex);
            startMarkIndex = text.indexOf(HASHTAG_HEADER);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.LinkifyTextView);
        if (ta != null) {
            // Index 2 enables hashtags and index 0 sets the length limit; the one-argument
            // constructor skips this method, so hashtags stay disabled and the pattern is never
            // needed.
            this.hashtagEnabled = ta.getBoolean(2, false);
            this.maxLength = ta.getInteger(0, DEFAULT_MAX_LENGTH);
            ta.recycle();
        }
        this.hashtagPattern = Pattern.compile(DEFAULT_REGEX);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }


    // 터치가 해시태그 span 위에서 일어났는지 확인한다
    public boolean isTouchedHash(MotionEvent event) {
        // Leaving the view's bounds cancels any pressed span and reports no hit.
        if(CommonUtils.isOutOfBounds(event, this)) {
            if(getText() instanceof Spannable) {
                SpanLinkMovement.getInstance().onCancel((Spannable)getText());
            }
            return false;
        }
        boolean re = false;

        if (getText() instanceof Spannable) {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
                re = SpanLinkMovement.getInstance().onTouchEvent(this, (Spannable) getText(), event);
            } else {
                float x = event.getX();
                float y = event.getY();

                // Moving farther than touchSlop on either axis cancels the press, so a scroll does
                // not click a hashtag.
                if(Math.abs(downX - x) > touchSlop
                        || Math.abs(downY - y) > touchSlop) {
                    SpanLinkMovement.getInstance().onCancel((Spannable) getText());
                } else {
                    re = SpanLinkMovement.getInstance().onTouchEvent(this, (Spannable) getText(), event);
                }
            }
        }
        return re;
    }

    public HashtagTextView(Context context) {
        super(context);
    }

    public HashtagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public HashtagTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    @Override
    public void onClickHashtag(String hashtag) {
        if (this.listenerRef != null) {
            ArticleClickListener articleClickListener = this.listenerRef.get();
            if (articleClickListener != null) {
                articleClickListener.onClickHashtag(hashtag);
            }
        }
    }

    @Override
    public void onClickSomeoneHashtag(String hashtag, String memberId) {
        if (this.listenerRef != null) {
            ArticleClickListener articleClickListener = this.listenerRef.get();
            if (articleClickListener != null) {
                articleClickListener.onClickSomeoneHashtag(hashtag, memberId);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Declines every touch, so a parent has to route events through isTouchedHash().
        return false;
    }

    /**
     * Weak, so the view does not keep the listener alive; clicks are dropped once it is collected.
     */
    private WeakReference<ArticleClickListener> listenerRef;

    public void setListener(ArticleClickListener listener) {
        this.listenerRef = new WeakReference<ArticleClickListener>(listener);
    }

    @Override
    public void onClickArticleEncryptedId(String encryptedId) {

    }

    public void setText(String text, String emojiTailExtraText) {
        // Stored before setText so applyHashtagSpans() sees it; it stays until the next call.
        extraText = emojiTailExtraText;
        setText(text);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.TextView#setText(java.lang.CharSequence,
     * android.widget.TextView.BufferType)
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // The buffer is forced to SPANNABLE because applyHashtagSpans() casts getText() to
        // Spannable.
        if (this.hashtagEnabled) {
            MovementMethod m = SpanLinkMovement.getInstance();
            if (this.movementMethod != m) {
                this.movementMethod = m;
                setMovementMethod(SpanLinkMovement.getInstance());
            }

            super.setText(text, BufferType.SPANNABLE);
            applyHashtagSpans();
        } else {
            super.setText(text, type);
        }
    }
}
