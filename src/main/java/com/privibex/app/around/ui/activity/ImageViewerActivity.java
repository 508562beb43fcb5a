/*
 * Full-screen pager of pictures passed in the intent, with a page counter, a fading action bar and
 * a save button. onCreate reads PICTURES and ARTICLE_ID and closes at once when no pictures
 * arrive. onPageSelected keeps currentPosition, which showProgressDialog and loadPicture use to
 * choose the picture that Glide fetches as a bitmap. A single tap on a page, sent from
 * PictureAdapter's zoom views, fades the action bar out or in. While resumed with a real article
 * id, visits are reported to Analytics2's VisitLogger.
 */
package com.privibex.app.around.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.common.listener.SingleTapListener;
import com.privibex.app.around.common.widget.ExtendedViewPager;
import com.privibex.app.around.common.widget.PinchToZoomView;
import com.privibex.app.around.model.Picture;
import com.privibex.app.around.ui.base.BaseActivity;
import com.privibex.app.around.util.Analytics2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

public class ImageViewerActivity extends BaseActivity implements
        SingleTapListener,
        ViewPager.OnPageChangeListener {

    public static final String ARTICLE_ID = "article_id";

    public static final String PICTURES = "pictures";

    /**
     * -1 means no article; onResume then skips visit logging.
     */
    private long articleId;

    /**
     * 페이지 인덱스
     */
    private TextView pageIndicator;

    /**
     * @see #onPageSelected(int)
     */
    private int currentPosition = 0;

    /**
     * @see #onSingleTapUp()
     */
    View actionBarRoot;

    /**
     * @see #onSingleTapUp()
     */
    private ValueAnimator fadeAnimator;

    /**
     * @see #initViews()
     */
    private ArrayList<Picture> pictures;

    MessageDialog progressDialog;

    final void showProgressDialog() {
        // A dialog that is already showing is left alone, so repeated triggers do not stack
        // dialogs.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        // 사진을 볼 수 없음
        if (currentPosition >= pictures.size()) {
            return;
        }
        // The dialog cannot be closed by touching outside it. Its show and dismiss events go to
        // listener classes bound to this activity.
        progressDialog = new MessageDialog(this, MessageDialog.DialogType.PROGRESS);
        progressDialog.setMessage(getString(R.string.wait_please));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnDismissListener(new ImageViewerDismissListener(this));
        progressDialog.setOnShowListener(new ImageViewerShowListener(this));
        progressDialog.show();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Starts at -1, so a missing intent or extra leaves "no article".
        articleId = -1;
        if (getIntent() != null) {
            articleId = getIntent().getLongExtra(ARTICLE_ID, -1);
            Serializable extra = getIntent().getSerializableExtra(PICTURES);
            if (extra != null) {
                //noinspection unchecked
                pictures = (ArrayList<Picture>) extra;
            }
        }
        // With no pictures, the activity finishes before any layout is set, so initViews, which
        // indexes pictures, never runs on an empty list.
        if (pictures == null || pictures.isEmpty()) {
            finish();
            return;
        }
        // The layout must be set before initViews, which looks up views in it.
        setContentView(R.layout.activity_image_viewer);
        initViews();
        AroundApplication.getInstance().adjustLayoutAll(this);
    }

    /**
     * ViewPager.OnPageChangeListener
     *
     * @param position #onPageSelected
     */
    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        // For example, position 0 of 5 pictures shows "1/5".
        pageIndicator.setText(String.format(Locale.getDefault(), "%d/%d", position + 1, pictures.size()));
    }

    /**
     * ViewPager.OnPageChangeListener
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * ViewPager.OnPageChangeListener
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The logger is paused on every pause, while onResume resumes it only for a real article
        // id.
        Analytics2.VisitLogger.INSTANCE.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (articleId != -1) {
            Analytics2.VisitLogger.INSTANCE.onResume(articleId);
        }
    }

    /**
     * @see SingleTapListener
     */
    @Override
    public void onSingleTapUp() {
        // A running fade is cancelled before a new one starts, so two animators never drive the
        // alpha at the same time.
        if (fadeAnimator != null && fadeAnimator.isStarted()) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
        if (actionBarRoot.getVisibility() == View.VISIBLE) {
            // Alpha is reset to fully opaque, so the fade-out starts from 1 even if a cancelled
            // fade-in left it lower.
            actionBarRoot.setAlpha(1);
            ObjectAnimator animator = ObjectAnimator
                    .ofPropertyValuesHolder(actionBarRoot, PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f))
                    .setDuration(400);
            // Both fades last 400 ms. The OvershootInterpolator makes the fade go past its target
            // value before settling.
            animator.setInterpolator(new OvershootInterpolator());
            animator.addListener(new ImageViewerAnimatorListener(this));
            fadeAnimator = animator;
            animator.start();
        } else {
            // A hidden bar is made visible first so the fade-in to alpha 1 can be seen.
            actionBarRoot.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator
                    .ofPropertyValuesHolder(actionBarRoot, PropertyValuesHolder.ofFloat(View.ALPHA, 1))
                    .setDuration(400);
            animator.setInterpolator(new OvershootInterpolator());
            animator.addListener(new ImageViewerFadeInListener(this));
            fadeAnimator = animator;
            animator.start();
        }
    }

    /**
     * Initilalize all member views.
     */
    private void initViews() {
        actionBarRoot = findViewById(R.id.rl_actionbar_root);
        findViewById(R.id.left).setOnClickListener(new ImageViewerClickListener(this));
        findViewById(R.id.save).setOnClickListener(new StoragePermissionClickListener(this));
        pageIndicator = (TextView) findViewById(R.id.tv_picture_page);
        // The counter appears only for more than one picture and starts at "1/N".
        if (pictures.size() > 1) {
            pageIndicator.setVisibility(View.VISIBLE);
            pageIndicator.setText(String.format(Locale.getDefault(), "%d/%d", 1, pictures.size()));
        } else {
            pageIndicator.setVisibility(View.GONE);
        }
        ViewPager pager = (ExtendedViewPager) findViewById(R.id.view_pager);
        pager.setOnPageChangeListener(this);
        // The offscreen limit equals the picture count, so once created every page is kept rather
        // than rebuilt on swipes.
        pager.setOffscreenPageLimit(pictures.size());
        pager.setAdapter(new PictureAdapter(pictures, this));
    }

    final void loadPicture() {
        // Precondition: currentPosition must be within pictures. loadPicture does not check this
        // itself, unlike showProgressDialog.
        String url = pictures.get(currentPosition).getPicture();
        Glide
                .with(this)
                .load(url)
                .asBitmap()
                .listener(new ImageViewerRequestListener(this))
                .into(new ImageViewerBitmapTarget(this));
    }

    /**
     * Class for view pager's adapter.
     */
    class PictureAdapter extends PagerAdapter {
        /**
         * The adapter keeps its own reference to the list given at construction.
         */
        private final ArrayList<Picture> pictures;

        private final SingleTapListener listener;

        public PictureAdapter(ArrayList<Picture> pictures, SingleTapListener listener) {
            this.pictures = pictures;
            this.listener = listener;
        }

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its view, because instantiateItem returns the view itself.
            return view == object;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Each page gets a new PinchToZoomView sized to the full screen. Glide shows a
            // thumbnail at 10% size before the full image and skips the load animation.
            PinchToZoomView view = new PinchToZoomView(container.getContext());
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Uri uri = Uri.parse(pictures.get(position).getPicture());
            // Taps on the page reach the listener, which is the activity's onSingleTapUp.
            view.setImageListener(listener);
            container.addView(view, AroundApplication.getInstance().getScreenWidth(), AroundApplication.getInstance().getScreenHeight());
            Glide.with(container.getContext())
                    .load(uri)
                    .fitCenter()
                    .thumbnail(0.1f)
                    .dontAnimate()
                    .into(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof View) {
                try {
                    // Any exception while removing the page is swallowed.
                    container.removeView((View) object);
                } catch (Exception e) {
                }
            }
        }
    }
}
