/*
 * A TextView that, when enabled by XML attributes, rebuilds each text passed to setText into a
 * SpannableStringBuilder carrying clickable hashtag and URL spans. Hashtags get a HashtagSpan
 * after the '#' plus a colour span on the '#'. URLs become a plain SafeURLSpan, or, when
 * LinkParser accepts them, a button rendered to a bitmap that is drawn over the URL range with a
 * click span on the same range. Every click span calls back into this view, which forwards to a
 * listener held weakly through setListener. Touches are passed to the shared SpanLinkMovement, and
 * a gesture is cancelled once it moves beyond the touch slop.
 */
package com.privibex.app.around.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import app.ui.resources.StyleableIds;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.common.SafeURLSpan;
import com.privibex.app.around.common.listener.ArticleClickListener;
import com.privibex.app.around.util.LinkParser;
import com.privibex.lib.widget.FontTextView;
import com.privibex.lib.widget.PressableClickableSpan;
import com.privibex.lib.widget.SpanLinkMovement;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Linkify enabled TextView.
 * Detect hashtag and url.
 */
public class LinkifyTextView extends FontTextView implements ArticleClickListener {

    /**
     * Matches '#' followed by one or more word characters, so every match is at least two
     * characters long.
     */
    public static final String HASHTAG_REGEX = "#\\w+";
    public static final String URL_REGEX = "\\b(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;\u3131-\u314e\u314f-\u3163\uac00-\ud7a3]*[-a-zA-Z0-9+&@#/%=~_|\u3131-\u314e\u314f-\u3163\uac00-\ud7a3]";
    /**
     * Default button label, kept for encrypted-id links; hashtag links replace it.
     */
    public static final String AROUND_LINK_TEXT = "\uc774\uc57c\uae30 \ubc14\ub85c\uac00\uae30";

    // Default max span length is 64.
    public static final int DEFAULT_MAX_LENGTH = 64;

    /**
     * Held weakly, so the caller must keep its own reference; once the listener is collected,
     * clicks are dropped silently.
     */
    private WeakReference<ArticleClickListener> listenerRef;

    private Pattern hashtagPattern;
    private Pattern urlPattern;
    private SpanLinkMovement movement;

    private boolean linkifyEnabled = false;
    private boolean linkifyAll = false;
    private boolean useSharedMovement = false;
    /**
     * Cap on how many characters after '#' the HashtagSpan covers; characters beyond it stay in
     * the text but are not clickable.
     */
    private int maxSpanLength = DEFAULT_MAX_LENGTH;
    /**
     * Selects SpanLinkMovement.onTouchEventFromParent instead of onTouchEvent for every dispatched
     * touch.
     */
    private boolean touchFromParent = false;

    /**
     * Position of the last ACTION_DOWN, compared with later events against touchSlop.
     */
    private float downX;
    private float downY;
    private int touchSlop;

    /**
     * Defaults to white when the attribute is absent; the pressed colour also tints each '#'.
     */
    private int linkColor;
    private int pressedLinkColor;

    public LinkifyTextView(Context context) {
        super(context);
    }

    public LinkifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
    }

    public LinkifyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        readAttributes(context, attrs);
    }

    /**
     * Indices are positions in StyleableIds.LinkifyTextView and must follow its order. The
     * one-argument constructor skips this method, leaving both linkify flags false so setText
     * never reaches the patterns.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.LinkifyTextView);
        if (a != null) {
            try {
                linkifyAll = a.getBoolean(6, false);
                linkifyEnabled = a.getBoolean(1, false);
                linkColor = a.getColor(3, Color.WHITE);
                pressedLinkColor = a.getColor(4, Color.WHITE);
                useSharedMovement = a.getBoolean(2, false);
                maxSpanLength = a.getInteger(0, DEFAULT_MAX_LENGTH);
                touchFromParent = a.getBoolean(5, false);
            } finally {
                a.recycle();
            }
        }

        // Compiled even when no TypedArray was obtained, so linkify can run whenever a flag is
        // set.
        urlPattern = Pattern.compile(URL_REGEX);
        hashtagPattern = Pattern.compile(HASHTAG_REGEX);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * ImageSpan that caches its drawable through a weak reference and sizes itself to the
     * drawable's right bound while keeping the text's line metrics.
     */
    public class WeakDrawableSpan extends ImageSpan {

        private WeakReference<Drawable> drawableRef;

        public WeakDrawableSpan(Drawable drawable) {
            super(drawable);
        }

        public WeakDrawableSpan(Drawable drawable, int verticalAlignment) {
            super(drawable, verticalAlignment);
        }

        /**
         * Returns the cached drawable while it is still reachable; otherwise it fetches
         * getDrawable() again and caches that.
         */
        private Drawable resolveDrawable() {
            Drawable d = null;
            if (drawableRef != null) {
                d = drawableRef.get();
            }
            if (d == null) {
                d = getDrawable();
                drawableRef = new WeakReference<Drawable>(d);
            }
            return d;
        }

        /**
         * Draws from the line's top edge at x, using the drawable's own bounds for its size.
         */
        @Override
        public void draw(final Canvas canvas, final CharSequence text, final int start, final int end, final float x, final int top, final int y, final int bottom, final Paint paint) {
            Drawable b = resolveDrawable();
            canvas.save();
            canvas.translate(x, top);
            b.draw(canvas);
            canvas.restore();
        }

        /**
         * The width is the bounds' right edge, for example 240 for bounds (0, 0, 240, 60). The
         * font metrics are copied from the paint, so the line height follows the text and not the
         * image.
         */
        @Override
        public int getSize(final Paint paint, final CharSequence text, final int start,final int end, final Paint.FontMetricsInt fm) {
            Drawable d = resolveDrawable();

            Rect rect = d.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                fm.ascent = fmPaint.ascent;
                fm.descent = fmPaint.descent;
                fm.top = fmPaint.top;
                fm.bottom = fmPaint.bottom;
            }
            return rect.right;
        }
    }

    /**
     * Its colours are public fields that linkify sets after construction; until then they are 0.
     */
    public class HashtagSpan extends PressableClickableSpan {

        private ArticleClickListener listener;
        private String hashtag;
        public int color;
        public int pressedColor;

        public HashtagSpan(ArticleClickListener listener, String hashtag) {
            super();

            this.listener = listener;
            this.hashtag = hashtag;
        }

        @Override
        public void onClick(final View view) {
            if (listener != null) {
                listener.onClickHashtag(hashtag);
            }
        }

        /**
         * The pressed background applies only while the inherited pressed flag is set; the
         * underline is always removed.
         */
        @Override
        public void updateDrawState(TextPaint textPaint) {
            super.updateDrawState(textPaint);

            textPaint.linkColor = color;
            textPaint.setColor(color);
            if (pressed) {
                textPaint.bgColor = pressedColor;
            }
            textPaint.setUnderlineText(false);
        }
    }

    /**
     * Click span for a recognized hashtag link; someone is null for a plain hashtag link.
     */
    public class SomeoneHashtagSpan extends PressableClickableSpan {

        private ArticleClickListener listener;
        private String someone;
        private String hashtag;

        public SomeoneHashtagSpan(ArticleClickListener listener, String someone, String hashtag) {
            super();

            this.listener = listener;
            this.someone = someone;
            this.hashtag = hashtag;
        }

        @Override
        public void onClick(final View view) {
            if (listener != null) {
                listener.onClickSomeoneHashtag(hashtag, someone);
            }
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            super.updateDrawState(textPaint);

            textPaint.setUnderlineText(false);
        }
    }

    /**
     * Click span for a recognized article link, carrying the article's encrypted id.
     */
    public class EncryptedIdSpan extends PressableClickableSpan {

        private ArticleClickListener listener;
        private String encryptedId;

        public EncryptedIdSpan(ArticleClickListener listener, String encryptedId) {
            super();

            this.listener = listener;
            this.encryptedId = encryptedId;
        }

        @Override
        public void onClick(final View view) {
            if (listener != null) {
                listener.onClickArticleEncryptedId(encryptedId);
            }
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            super.updateDrawState(textPaint);

            textPaint.setUnderlineText(false);
        }
    }

    /**
     * Returns without change when sb or m is null; spans are set on m's current match range.
     */
    private void addLinkSpan(SpannableStringBuilder sb, Matcher m, String fullUrl) {

        if (sb == null || m == null) {
            return;
        }

        // A new parser is made for each URL; setUrl returning false means a plain link.
        LinkParser linkParser = new LinkParser();

        // Not recognized by the parser: plain URL span.
        if (!linkParser.setUrl(fullUrl)) {
            URLSpan urlSpan = new SafeURLSpan(m.group());
            sb.setSpan(urlSpan, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Someone's hashtag link or article link.
        else {
            // If the parser reports neither a hashtag nor an encrypted id, span stays null and the
            // URL gets no span at all.
            ClickableSpan span = null;
            String buttonText = AROUND_LINK_TEXT;

            // Is it a hashtag link?
            if (linkParser.getHashtag() != null) {
                String hashtag = linkParser.getHashtag();
                String someone = linkParser.getSomeone();
                if (someone != null) {
                    buttonText = String.format(getContext().getString(R.string.someone_hashtag), hashtag);
                }
                else {
                    buttonText = "#" + hashtag;
                }
                // someone may be null; it is still passed on to onClickSomeoneHashtag.
                span = new SomeoneHashtagSpan(this, someone, hashtag);
            }
            // Otherwise a link with an encrypted article id?
            else {
                String ttoukId = linkParser.getEncryptedId();
                if (ttoukId != null) {
                    span = new EncryptedIdSpan(this, ttoukId);
                }
            }

            if (span != null) {
                // Render the link button through a TextView.
                FontTextView btnTtouk = (FontTextView) ((LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.around_link_textview, null);
                // Caps the button at 70 percent of the screen width, for example 756 px on a 1080
                // px screen, so long labels wrap.
                btnTtouk.setMaxWidth((int)(AroundApplication.getInstance().getScreenWidth() * 0.70f));
                btnTtouk.setText(buttonText);

                AroundApplication.getInstance().adjustLayoutAll(btnTtouk);

                // Drawing the button as Bitmap.
                int wSpec = View.MeasureSpec.makeMeasureSpec(
                        0, View.MeasureSpec.UNSPECIFIED);
                // The same UNSPECIFIED spec is used for width and height; only the max width
                // limits the size, and layout then fixes the view's bounds to the measured size.
                btnTtouk.measure(wSpec, wSpec);
                btnTtouk.layout(0, 0, btnTtouk.getMeasuredWidth(), btnTtouk.getMeasuredHeight());

                Bitmap bitmap = Bitmap.createBitmap(btnTtouk.getWidth(),
                        btnTtouk.getHeight(), Bitmap.Config.ARGB_8888);

                Canvas canvasTtouk = new Canvas(bitmap);
                btnTtouk.draw(canvasTtouk);

                // Copy the drawing cache into a mutable Bitmap.
                btnTtouk.setDrawingCacheEnabled(true);
                // The bitmap kept is a mutable copy of the drawing cache, and it replaces the one
                // drawn above; the cache is destroyed right after copying.
                bitmap = btnTtouk.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
                btnTtouk.destroyDrawingCache();

                BitmapDrawable mDrawable = new BitmapDrawable(bitmap);
                mDrawable.setBounds(0, 0, btnTtouk.getWidth(), btnTtouk.getHeight());

                // The image span and the click span share the same range, so the button is drawn
                // in place of the URL text and a tap on it reaches the click span.
                sb.setSpan(new WeakDrawableSpan(mDrawable, ImageSpan.ALIGN_BASELINE),
                        m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(span, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Returns null for null input. Hashtags are placed first, then URLs, on the same builder.
     */
    private SpannableStringBuilder linkify(CharSequence str) {
        if (str == null) {
            return null;
        }

        SpannableStringBuilder sb = new SpannableStringBuilder(str);

        // Parse all hashtags.
        Matcher m = hashtagPattern.matcher(str);
        // Covers text that is entirely one hashtag. For "#abcdef" with maxSpanLength 3, spanLength
        // is 6, so the span covers indices 1 to 4 ("abc").
        if (m.matches() && str.length() > 1) {
            // Place HashtagSpan for $0.
            String hashtag = str.toString().substring(1);
            HashtagSpan hashtagSpan = new HashtagSpan(this, hashtag);
            hashtagSpan.color = linkColor;
            hashtagSpan.pressedColor = pressedLinkColor;
            int spanLength = str.length() - 1;
            sb.setSpan(hashtagSpan,
                    1, (spanLength > maxSpanLength) ? (maxSpanLength + 1) : str.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Place ColorSpan over "#" at $0.
            sb.setSpan(new ForegroundColorSpan(pressedLinkColor),
                    0,
                    1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Each match gets its span starting one past the '#'.
        while (m.find()) {
            final String hashtagStr = m.group();

            // 1-character hashtag is meaningless.
            if (hashtagStr.length() > 1) {
                // Place HashtagSpan for $0.
                String hashtag = hashtagStr.substring(1);
                HashtagSpan hashtagSpan = new HashtagSpan(this, hashtag);
                hashtagSpan.color = linkColor;
                hashtagSpan.pressedColor = pressedLinkColor;

                // $0
                int start = m.start() + 1;
                int end = m.end();

                // Same cap as above: for "#abcdef" found at 10, start is 11 and end 17 is cut to
                // 14.
                if ((end - start) > maxSpanLength) {
                    end = start + maxSpanLength;
                }

                sb.setSpan(hashtagSpan,
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Place ColorSpan over "#" at $0.
                sb.setSpan(new ForegroundColorSpan(pressedLinkColor),
                        m.start(),
                        m.start() + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // Parse all URLs.
        m = urlPattern.matcher(str);
        // For a whole-string match the full text is passed as the URL; in the loop only the
        // matched group is.
        if (m.matches()) {
            addLinkSpan(sb, m, str.toString());
        }
        while (m.find()) {
            addLinkSpan(sb, m, m.group());
        }
        return sb;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getText() instanceof Spannable) {
            // Save the coordinates of initial touch event (ACTION_DOWN).
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
                if (touchFromParent) {
                    return SpanLinkMovement.getInstance()
                            .onTouchEventFromParent(this, (Spannable) getText(), event);
                }
                else {
                    return SpanLinkMovement.getInstance()
                            .onTouchEvent(this, (Spannable) getText(), event);
                }
            }
            // Process other touch events only if they did not move.
            else {
                // Set only when the event stayed within touchSlop of the down position.
                boolean isUsedByTtoukElement = false;
                float moveX = event.getX();
                float moveY = event.getY();

                // Check whether moved beyond touchSlop.
                if ((Math.abs(downX - moveX) > touchSlop) || (Math.abs(downY - moveY) > touchSlop)) {
                    // Moving past the slop on either axis cancels the span press. With touchSlop
                    // 16, a down at (100, 100) and an event at (110, 120) gives dy 20, so it is
                    // cancelled and false is returned.
                    SpanLinkMovement.getInstance().onCancel((Spannable)getText());
                }
                else {
                    isUsedByTtoukElement = true;
                }

                if (isUsedByTtoukElement) {
                    if (touchFromParent) {
                        return SpanLinkMovement.getInstance().onTouchEventFromParent(this, (Spannable) getText(), event);
                    }
                    else {
                        return SpanLinkMovement.getInstance().onTouchEvent(this, (Spannable) getText(), event);
                    }
                }
            }
        }
        // Non-spannable text and cancelled moves are not consumed.
        return false;
    }

    /**
     * Replaces any earlier listener; the span callbacks below are no-ops until this is called.
     */
    public void setListener(ArticleClickListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onClickArticleEncryptedId(String articleEncryptedId) {
        if (listenerRef != null) {
            ArticleClickListener listener = listenerRef.get();
            if (listener != null) {
                listener.onClickArticleEncryptedId(articleEncryptedId);
            }
        }
    }

    @Override
    public void onClickHashtag(String hashtag) {
        if (listenerRef != null) {
            ArticleClickListener listener = listenerRef.get();
            if (listener != null) {
                listener.onClickHashtag(hashtag);
            }
        }
    }

    @Override
    public void onClickSomeoneHashtag(String hashtag, String nickname) {
        if (listenerRef != null) {
            ArticleClickListener listener = listenerRef.get();
            if (listener != null) {
                listener.onClickSomeoneHashtag(hashtag, nickname);
            }
        }
    }

    /**
     * Runs for every text change, so spans are rebuilt from scratch each time.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // With both flags false, the text and buffer type pass through unchanged.
        if (!linkifyAll && !linkifyEnabled) {
            super.setText(text, type);
        } else {
            SpannableStringBuilder sb = linkify(text);
            if (sb != null) {
                super.setText(sb, BufferType.SPANNABLE);
            } else {
                super.setText(text, type);
            }

            // Use the shared SpanLinkMovement when linkify and shared movement are both enabled.
            if (linkifyEnabled && useSharedMovement) {
                // Only linkifyEnabled triggers the shared movement; linkifyAll alone linkifies
                // without it. setMovementMethod is called only when the instance changes.
                SpanLinkMovement lm = SpanLinkMovement.getInstance();
                if (movement != lm) {
                    movement = lm;
                    setMovementMethod(movement);
                }
            }
        }
    }
}
