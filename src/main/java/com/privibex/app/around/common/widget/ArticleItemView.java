package com.privibex.app.around.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.privibex.app.around.common.listener.CardBindListener;
import com.privibex.app.around.model.Article;

/**
 * Root view of an article card. Its tag holds the bound Article. A single tap on the card
 * performs its click once it is known not to be a double tap; a double tap goes to the article
 * listener as onDoubleTapArticle with the article's id, liked state and like count.
 * Touches taken by clickable children (like, comment) never reach the card.
 */
public class ArticleItemView extends FrameLayout {

    private CardBindListener articleListener;
    private GestureDetector gestureDetector;

    public ArticleItemView(Context context) {
        super(context);
        init(context);
    }

    public ArticleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ArticleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Object tag = getTag();
                if (articleListener != null && tag instanceof Article) {
                    Article article = (Article) tag;
                    Integer likeSize = article.getLikeSize();
                    articleListener.onDoubleTapArticle(article.getId(),
                            Boolean.TRUE.equals(article.getLiked()),
                            likeSize != null ? likeSize : 0);
                }
                return true;
            }
        });
    }

    /**
     * May be null, which turns double taps off.
     */
    public void setArticleListener(CardBindListener listener) {
        this.articleListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }

        gestureDetector.onTouchEvent(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                break;
            default:
                break;
        }
        return true;
    }
}
