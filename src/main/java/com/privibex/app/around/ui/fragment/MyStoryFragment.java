/*
 * Runs the user's own story screen: a cover with image, title, empathy-point and chart areas above
 * a four-tab pager of article, tag, comment and bookmark child fragments. onCreate injects the
 * presenter, preferences and event bus. onCreateView binds views, subscribes to the bus, builds
 * the pager and only then attaches the presenter, which fills the cover through the CoverView
 * methods. onTop clamps scroll offsets, slides and fades the cover, and forwards each offset to
 * child fragments. A cover image change runs through chained activity results that share coverUri,
 * coverPath and coverSignature, and these are persisted in preferences.
 */
package com.privibex.app.around.ui.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;

import app.ui.dialog.MessageDialog;
import app.image.CommonUtils;
import app.image.ImageUtils;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.R;
import com.privibex.app.around.event.ArticleIdRequest;
import com.privibex.app.around.data.OptionTipHiddenEvent;
import com.privibex.app.around.event.UnlockArticleEvent;
import com.privibex.app.around.data.UserUpdatedEvent;
import com.privibex.app.around.data.EmotionChangedEvent;
import com.privibex.app.around.event.StoryVisibilityRequest;
import com.privibex.app.around.event.ActivityResultEvent;
import com.privibex.app.around.preference.AroundPreferences;
import com.privibex.app.around.contract.CoverMvpPresenter;
import com.privibex.app.around.contract.CoverView;
import com.privibex.app.around.common.widget.slidingtab.SlidingTabLayout;
import com.privibex.app.around.ui.activity.ChartActivity;
import com.privibex.app.around.ui.activity.CherryActivity;
import com.privibex.app.around.ui.activity.EmotionSearchActivity;
import com.privibex.app.around.ui.adapter.TitledFragmentStatePagerAdapter;
import com.privibex.app.around.ui.adapter.callback.CurrentPageProvider;
import com.privibex.app.around.ui.fragment.callback.CoverMoveListener;
import com.privibex.app.around.ui.fragment.callback.CoverPositionCallback;
import com.privibex.app.around.ui.widget.ViewPagerFixed;
import com.privibex.app.around.util.app.PermissionHelper;
import com.privibex.app.around.util.app.AppUtils;
import com.privibex.app.around.util.ToastUtil;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.screen.Named;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import com.soundcloud.android.crop.Crop;

/**
 * 나의 이야기 메인화면(커버 표시)
 * 커버 뒷쪽의 viewpager에 글/태그/댓글/북마크 프레그먼트들을 띄우고, 커버에 대한 이벤트 처리를 하는 곳이다.
 * 커버에 대한 처리는 MVP패턴을 적용하여 presenter에서 담당한다.
 * clickOnXXX()는 뷰중에 클릭 이벤트를 처리하는 함수들이다.
 */
public class MyStoryFragment extends PlaceholderFragment
        implements Named, CoverView, CoverPositionCallback,
        CurrentPageProvider,
        ViewPager.OnPageChangeListener {

    /**
     * Indicator colour handed back for every tab by the colorizer in initViews, whatever the tab
     * position.
     */
    @BindColor(R.color.share_color) int mTabIndicatorColor;
    /**
     * Raw dimension; initViews multiplies it by the screen ratio before applying it as the tabs'
     * side padding.
     */
    @BindDimen(R.dimen.search_side_spacing) int mTabSidePadding;

    @BindView(R.id.v_around_status_bar_space) View mStatusBarSpaceView;
    @BindView(R.id.v_cover_around_status_bar_space) View mCoverStatusBarSpaceView;
    /**
     * Its height, subtracted from the cover image height, sets how far up onTop may move the
     * cover.
     */
    @BindView(R.id.ll_actionbar) View mActionBarView;
    /**
     * The view that onTop moves with setY or the collapse animation.
     */
    @BindView(R.id.layout_cover) View mCoverRootView;
    @BindView(R.id.iv_cover) ImageView mCoverImageView;
    /**
     * Colour overlay whose alpha tracks the collapse fraction: 0 with the cover fully shown and 1
     * when fully collapsed. applyCoverColor sets its background.
     */
    @BindView(R.id.iv_cover_main_color) ImageView mCoverMainColorView;
    /**
     * The chart, episode and title views double as click targets; their alpha, lowered by onTop,
     * decides whether a click is acted on.
     */
    @BindView(R.id.rl_chart) View mCoverChartView;
    @BindView(R.id.rl_ep) View mCoverEpView;
    @BindView(R.id.tv_my) TextView mCoverTitleView;
    @BindView(R.id.tv_subtitle) TextView mCoverDescView;
    @BindView(R.id.tv_ep) TextView mCoverEpTextView;
    @BindView(R.id.tabs) SlidingTabLayout mTabs;
    @BindView(R.id.pager) ViewPagerFixed mPager;

    /**
     * The fragment never assigns these three fields itself, so the inject call in onCreate must
     * set them before any other method uses them.
     */
    CoverMvpPresenter presenter;
    AroundPreferences preferences;
    EventBus eventBus;

    /**
     * Released in onDestroyView, after the subscriptions and the presenter have been let go.
     */
    private Unbinder unbinder;
    /**
     * Replaced on every onCreateView and unsubscribed in onDestroyView, so bus events reach the
     * presenter only while a view exists.
     */
    private CompositeSubscription subscriptions;

    /**
     * 커버 이미지 경로
     */
    private String coverPath = null;
    /**
     * 커버 이미지 캐시용 서명
     */
    private String coverSignature = null;
    /**
     * 카메라/크롭 결과가 저장되는 커버 이미지 uri
     */
    private Uri coverUri = null;

    /**
     * Zero means not yet computed; coverHeight fills it on first call and reuses it afterwards.
     */
    private int cachedCoverHeight = 0;

    private TitledFragmentStatePagerAdapter pagerAdapter;
    /**
     * Both animators are kept so that onTop can cancel them if a new scroll offset arrives
     * mid-animation.
     */
    ValueAnimator translateAnimator;
    ValueAnimator colorAnimator;
    /**
     * Last clamped offset, always within minus minimumCover() to 0; 0 means the cover is fully
     * shown.
     */
    int currentTop = 0;
    /**
     * True while the collapse animation runs; onTop clears it when a new offset interrupts the
     * animation.
     */
    boolean coverAnimating = false;

    /**
     * Read from preferences in onCreate, defaulting to true, and set false for good when the user
     * taps the matching tip.
     */
    boolean showArticleTip = false;
    boolean showHashtagTip = false;
    /**
     * Shared by both tip dialogs, so onHidden and showUnlockHint can close whichever tip is
     * currently up.
     */
    private MessageDialog tipDialog;
    private int currentPage = 0;

    public static final int MIN_SHOW_END_COUNT = 10;

    MessageDialog titleDialog;
    /**
     * While this dialog is showing, both tip dialogs refuse to open.
     */
    private MessageDialog unlockDialog;


    /**
     * 커버 이미지를 기본 이미지로 되돌림
     */
    private void resetCover() {
        // With coverPath null, loadCoverImage takes its default-drawable branch, and restoreCover
        // will do the same on the next launch.
        preferences.putMyStoryCoverPath(null);

        coverPath = null;
        coverSignature = null;
        loadCoverImage();
    }

    /**
     * 촬영한 커버 이미지를 크롭함. 크롭 액티비티가 없으면 크롭 라이브러리를 사용
     */
    private void launchCrop() {
        // Asks a system crop activity to crop coverUri in place. If starting it throws, the Crop
        // library does a square crop into the same uri. Both routes end in onCoverPicked through
        // onActivityResult.
        try {

            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(coverUri, "image/*");
            intent.putExtra("output", coverUri);
            // Started on the host activity, so the result reaches this fragment through the
            // activity and then the ActivityResultEvent bus branch in onCreateView.
            getActivity().startActivityForResult(intent,
                    AroundConfig.ActivityName.CropFromCameraFromMe.ordinal());

        } catch (Exception e) {
            new Crop(coverUri).output(coverUri).asSquare().start(getActivity());
        }
    }

    /**
     * 크롭된 커버 이미지를 미디어 스캔하고 저장한 뒤 다시 불러옴
     */
    private void onCoverPicked() {
        // coverUri is set only by the camera or album paths, so a crop result without one is
        // ignored.
        if (coverUri != null) {
            // Media scan broadcast for the newly written cover file.
            getActivity().sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            coverUri));

            coverPath = coverUri.getPath();
            preferences.putMyStoryCoverPath(coverPath);

            // The cover file keeps the same path across changes. A fresh timestamp signature
            // therefore makes Glide miss its cache and load the new image rather than the previous
            // one.
            coverSignature = String.valueOf(System.currentTimeMillis());
            preferences.putMyStoryCoverSignature(coverSignature);

            loadCoverImage();
        }
    }

    /**
     * The searched-hashtag screen can only be pushed through a MainTabFragment parent; with any
     * other parent the hashtag is dropped.
     */
    private void goToSearchedHashtagArticle(String hashtag) {
        if (getParentFragment() instanceof MainTabFragment) {
            SearchedHashtagArticleFragment fragment = SearchedHashtagArticleFragment.newInstance(hashtag);
            ((MainTabFragment) getParentFragment()).addFragment(fragment);
        }
    }

    /**
     * 글 작성 안내 팁 다이얼로그를 보여줌
     */
    private void showArticleTipDialog() {
        // Once the user has dismissed this tip, the method does nothing, even across launches.
        if (!showArticleTip) {
            return;
        }

        // The unlock hint takes precedence, so no tip is stacked on top of it.
        if (unlockDialog != null && unlockDialog.isShowing()) {
            return;
        }

        // Closes any tip already up so that two tips never overlap.
        if (tipDialog != null && tipDialog.isShowing()) {
            MessageDialog.dismiss(tipDialog);

        }

        // Dimensions are scaled by the screen ratio and then truncated. For example, 300 px at
        // ratio 1.5 gives 450 px.
        int tipWidth = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.me_write_tip_width) * AroundApplication.getInstance().getScreenRatio());
        int tipHeight = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.me_write_tip_height) * AroundApplication.getInstance().getScreenRatio());

        tipDialog = new MessageDialog(getContext(), MessageDialog.DialogType.DEFAULT, AroundApplication.getInstance().getScreenRatio());
        View root = tipDialog.findViewById(R.id.root);
        root.setBackgroundColor(Color.TRANSPARENT);

        // wlp is the window's own attributes object, so setting y below shifts the bottom-anchored
        // dialog by the tip's height.
        WindowManager.LayoutParams wlp = tipDialog.getWindow().getAttributes();
        tipDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        tipDialog.getWindow().getAttributes().windowAnimations = R.style.FloatingTipDialogAnimation;
        wlp.y = -tipHeight;
        tipDialog.getWindow().setDimAmount(0.5f);
        tipDialog.addView(R.layout.me_write_tip);
        TextView message = (TextView) tipDialog.findViewById(R.id.tv_message);
        message.setText(R.string.me_write_article_tip);
        tipDialog.setWidth(tipWidth);
        // Tapping the tip is the only way to close it here. The tap also persists false, so the
        // tip won't return.
        root.setOnClickListener(view -> {
            MessageDialog.dismiss(tipDialog);
            showArticleTip = false;
            if (preferences != null) {
                preferences.putMeWriteArticleTip(false);
            }
        });

        // Touches outside the tip neither close it nor count as having seen it.
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.show();
    }

    /**
     * 커버 이미지 변경 다이얼로그(앨범, 카메라, 삭제)
     */
    private void showCoverChooser() {
        String[] items;
        // The delete entry is offered only while a custom cover exists. Its position, 2, lands in
        // the final else branch, which calls resetCover.
        if (coverPath != null) {
            items = new String[]{"사진 앨범", "카메라", "삭제"};
        } else {
            items = new String[]{"사진 앨범", "카메라"};
        }

        MessageDialog dialog = new MessageDialog(getActivity());
        dialog.setTitle(R.string.mystory_change_cover_title);
        dialog.setItems(items, true, true, (parent, view, position, id) -> {
            if (position == 0) {
                dialog.dismiss();

                // The album picker is chosen by ACTION_PICK on image content. With no app to
                // handle it, a toast is shown instead of crashing.
                try {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
                    intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    getActivity().startActivityForResult(intent,
                            AroundConfig.ActivityName.PickFromAlbumFromMe.ordinal());

                } catch (ActivityNotFoundException e) {
                    ToastUtil.show(R.string.failed_open_image_picker);
                }
            } else if (position == 1) {
                dialog.dismiss();

                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // For this one model and board pair the cover path is requested with "JPEG" as the
                // second argument; on every other device "dat" is used.
                if (Build.MODEL != null
                        && Build.MODEL.equals("SHW-M250L")
                        && Build.BOARD != null
                        && (Build.BOARD.equals("smdk4210"))) {
                    coverUri = ImageUtils.getExternalStorageFullPath(
                            "around", "JPEG", "around_cover");
                } else {
                    coverUri = ImageUtils.getExternalStorageFullPath(
                            "around", "dat", "around_cover");

                }
                // If no storage path could be built, the camera is not opened.
                if (null == coverUri) {
                    return;
                }
                // The camera writes the full photo to coverUri. Its PickFromCameraFromMe result
                // then leads to launchCrop.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, coverUri);
                getActivity().startActivityForResult(intent,
                        AroundConfig.ActivityName.PickFromCameraFromMe.ordinal());

            } else {
                dialog.dismiss();
                resetCover();
            }
        });
        dialog.show();

    }

    /**
     * 해시태그를 만드는 방법에 대한 간단한 가이드 텍스트 출력
     */
    private void showHashtagTipDialog() {
        // Same flow as showArticleTipDialog, but with the hashtag message and its own flag and
        // preference. It reuses tipDialog, so onHidden closes it too.
        if (!showHashtagTip) {
            return;
        }

        if (unlockDialog != null && unlockDialog.isShowing()) {
            return;
        }

        int tipWidth = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.me_write_tip_width) * AroundApplication.getInstance().getScreenRatio());
        int tipHeight = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.me_write_tip_height) * AroundApplication.getInstance().getScreenRatio());

        tipDialog = new MessageDialog(getContext(), MessageDialog.DialogType.DEFAULT, AroundApplication.getInstance().getScreenRatio());
        View root = tipDialog.findViewById(R.id.root);
        root.setBackgroundColor(Color.TRANSPARENT);

        WindowManager.LayoutParams wlp = tipDialog.getWindow().getAttributes();
        tipDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        tipDialog.getWindow().getAttributes().windowAnimations = R.style.FloatingTipDialogAnimation;
        wlp.y = -tipHeight;
        tipDialog.getWindow().setDimAmount(0.5f);
        tipDialog.addView(R.layout.me_write_tip);
        TextView message = (TextView) tipDialog.findViewById(R.id.tv_message);
        message.setText(R.string.me_write_hashtag_tip);
        tipDialog.setWidth(tipWidth);
        // Tapping the tip dismisses it and records the hashtag tip as seen.
        root.setOnClickListener(view -> {
            MessageDialog.dismiss(tipDialog);
            showHashtagTip = false;
            if (preferences != null) {
                preferences.putMeWriteHashtagTip(false);
            }
        });

        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.show();
    }

    /**
     * 커버 이미지 로드. 저장된 이미지가 없으면 기본 배경을 보여줌
     */
    private void loadCoverImage() {
        // Cancels any pending load into the view, so a slower earlier request can't overwrite the
        // image chosen now.
        Glide.clear(mCoverImageView);

        // A custom path is loaded only with read permission. If a path exists but permission is
        // missing, neither branch runs and the view stays cleared.
        if (coverPath != null
                && PermissionHelper.hasSelfPermissions(
                getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // The signature is part of the cache key, so a new signature stored by onCoverPicked
            // forces a reload from disk.
            Glide.with(getActivity()).load(coverPath).signature(new StringSignature(coverSignature)).centerCrop().listener(new MyStoryImageListener(this)).into(mCoverImageView);

        } else if (coverPath == null) {
            // Built-in background, loaded with both Glide caches bypassed.
            Glide.with(getActivity())
                    .load(R.drawable.mystory_bg)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .centerCrop().listener(new MyStoryIntImageListener(this)).into(mCoverImageView);

        }
    }

    public static MyStoryFragment newInstance() {
        MyStoryFragment fragment = new MyStoryFragment();
        return fragment;
    }

    /**
     * Called from onCreateView after ButterKnife binding and before presenter.attachView, so every
     * bound view exists when the presenter starts updating the cover.
     */
    protected void initViews() {
        // Translucent status bar
        AppUtils.setTranslucentStyle(mStatusBarSpaceView);
        AppUtils.setTranslucentStyle(mCoverStatusBarSpaceView);

        // Cover
        restoreCover();

        // Adapter
        pagerAdapter = new TitledFragmentStatePagerAdapter(getChildFragmentManager());

        // Fragment
        MyStoryArticleFragment articleFragment = new MyStoryArticleFragment();
        // Adding order fixes tab indices: 0 article, 1 tag, 2 comment, 3 bookmark. onPageSelected,
        // onShown and goToMyArticleTab depend on these positions.
        pagerAdapter.addPage(getString(R.string.tab_my_story_article), articleFragment);

        MyStoryTagFragment tagFragment = new MyStoryTagFragment();
        pagerAdapter.addPage(getString(R.string.tab_my_story_tag), tagFragment);

        MyStoryCommentFragment commentFragment = new MyStoryCommentFragment();
        pagerAdapter.addPage(getString(R.string.tab_my_story_comment), commentFragment);

        MyStoryBookmarkFragment bookmarkFragment = new MyStoryBookmarkFragment();
        pagerAdapter.addPage(getString(R.string.tab_my_story_bookmark), bookmarkFragment);

        // View pager
        mPager.setAdapter(pagerAdapter);
        // Keeping all four pages alive lets onTop and setChildrenHidden reach every child, not
        // only the visible one.
        mPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mPager.setPagingEnabled(true);

        // Tabs
        mTabs.setOnPageChangeListener(this);
        mTabs.setCustomTabView(R.layout.mystory_tab, R.id.tv_tab);

        int padding = (int) (mTabSidePadding * AroundApplication.getInstance().getScreenRatio());
        mTabs.setSidePadding(padding);
        mTabs.setDistributeEvenly(true);
        mTabs.setCustomTabColorizer(target -> mTabIndicatorColor);
        // Called after the pager has its adapter, since the tab strip builds its tabs from the
        // pager's pages.
        mTabs.setViewPager(mPager);
        mTabs.setVisibility(View.VISIBLE);

        // Animator
        mCoverTitleView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Hardware layers for the views whose alpha onTop changes on every scroll step.
        mCoverDescView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mCoverEpView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mCoverChartView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        mCoverMainColorView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Starts transparent to match currentTop 0, the fully shown cover.
        mCoverMainColorView.setAlpha(0f);
    }

    @OnClick(R.id.rl_chart)
    void clickOnChart() {
        // Taps count only while the view is still fairly opaque. Text alpha is 1 - 2.5 ×
        // fadeFactor, so alpha above 0.3 means the cover has collapsed less than 28%.
        if (mCoverChartView.getAlpha() > 0.3f) {
            presenter.onClickChart();
        }
    }

    @OnClick(R.id.iv_cover)
    void clickOnCoverImage() {
        // Uses the title's alpha as the faded-cover test for the image tap.
        if (mCoverTitleView.getAlpha() > 0.3f) {
            // Where runtime permissions apply, both storage permissions are needed before the
            // chooser opens. Otherwise they are requested with request code 1, and this tap goes
            // no further.
            if (PermissionHelper.needCheck()) {
                if (PermissionHelper.hasSelfPermissions(AroundApplication.getInstance().getActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    showCoverChooser();
                } else
                    PermissionHelper.requestAllPermissions(AroundApplication.getInstance().getActivity(),
                            PermissionHelper.asArray(Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE), 1);
            } else {
                showCoverChooser();
            }
        }
    }

    /**
     * The handler is empty on purpose: binding a click listener makes the view clickable, so taps
     * on this area are absorbed.
     */
    @OnClick(R.id.v_cover_space)
    void clickOnCoverSpace() {
        // cover root click
    }

    @OnClick(R.id.tv_my)
    void clickOnCoverTitle() {
        if (mCoverTitleView.getAlpha() > 0.3f) {
            presenter.onClickCoverTitle();
        }
    }

    @OnClick(R.id.rl_ep)
    void clickOnEp() {
        if (mCoverEpView.getAlpha() > 0.3f) {
            presenter.onClickEp();
        }
    }

    @Override
    public int coverHeight() {
        // Computed once and then cached. Cover height plus tab height, each scaled by the screen
        // ratio and truncated; for example, 300 and 48 at ratio 1.0 give 348.
        if (cachedCoverHeight == 0) {
            int coverHeight = (int) (getActivity().getResources().getDimension(R.dimen.me_cover_view_height) * AroundApplication.getInstance().getScreenRatio());
            int tabsHeight = (int) (getActivity().getResources().getDimension(R.dimen.tab_height) * AroundApplication.getInstance().getScreenRatio());
            cachedCoverHeight = coverHeight + tabsHeight;
        }

        return cachedCoverHeight;
    }

    @Override
    public int currentPage() {
        return this.currentPage;
    }

    @Override
    public int currentTop() {
        return currentTop;
    }

    @Override
    public String getName() {
        return Named.ScreenName.Me.name();

    }

    @Override
    public void goToChart() {
        // 리턴 값 전달 받으려면 startActivityForResult() 함수를 쓴다
        Intent chartIntent = new Intent(getActivity(), ChartActivity.class);
        // Started for a result so the chart can return a hashtag, which onActivityResult turns
        // into a hashtag search.
        getActivity().startActivityForResult(chartIntent,
                AroundConfig.ActivityName.ChartActivityFromMe.ordinal());
    }

    @Override
    public void goToEmotionSearch() {
        Intent intent = new Intent(getActivity(), EmotionSearchActivity.class);
        // Tells the search screen it was opened from this story screen.
        intent.putExtra("caller", EmotionSearchActivity.CallerType.MyStory);
        startActivity(intent);
    }

    @Override
    public void goToMyArticleTab() {
        // mPager is null once ButterKnife has unbound the view, so the presenter can call this
        // safely after onDestroyView.
        if (mPager != null) {
            mPager.setCurrentItem(0);
        }
    }

    @Override
    public void goToRank() {
        startActivity(new Intent(getActivity(), CherryActivity.class));
    }

    /**
     * Lets other code avoid competing with the unlock hint, as the tip dialogs do.
     */
    public boolean isShowingUnlockDialog() {
        return unlockDialog != null && unlockDialog.isShowing();
    }

    /**
     * 스크롤 위치(top)에 따라 커버를 이동시키고 자식 프레그먼트들에게 알림
     */
    @Override
    public void onTop(int top) {
        // Before the first layout the cover has no height, so min cannot be computed yet.
        if (mCoverRootView.getHeight() <= 0) {
            return;

        }

        // min is negative: image height 600 and action bar 150 give min -450, the offset at which
        // only the action-bar strip is left.
        int min = -(mCoverImageView.getHeight() - mActionBarView.getHeight());
        // Clamps top into [min, 0]; for example, -700 becomes -450 and 30 becomes 0.
        if (top > 0) {
            top = 0;
        }
        if (top < min) {
            top = min;
        }

        // Repeated calls with an unchanged offset do nothing, including the child notification.
        if (currentTop != top) {
            // Start animations
            if (currentTop == 0 && top == min && !coverAnimating) {
                coverAnimating = true;

                translateAnimator = ObjectAnimator.ofPropertyValuesHolder(mCoverRootView,
                        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, top));
                translateAnimator.setDuration(150);
                translateAnimator.setInterpolator(new DecelerateInterpolator());
                // The listener is given this fragment, so it can act on the fragment when the
                // collapse animation changes state.
                translateAnimator.addListener(new MyStoryFragmentAnimatorListener(this));
                translateAnimator.start();


                colorAnimator = ObjectAnimator.ofPropertyValuesHolder(mCoverMainColorView,
                        PropertyValuesHolder.ofFloat(View.ALPHA, 1f));
                colorAnimator.setDuration(150);
                colorAnimator.setInterpolator(new DecelerateInterpolator());
                colorAnimator.start();

            } else {
                // Interrupt
                if (coverAnimating) {
                    coverAnimating = false;

                    mCoverRootView.clearAnimation();
                    mCoverMainColorView.clearAnimation();

                    if (translateAnimator != null) {
                        translateAnimator.cancel();
                        translateAnimator = null;

                    }

                    if (colorAnimator != null) {
                        colorAnimator.cancel();
                        colorAnimator = null;

                    }
                }

                // Converage to parent
                mCoverRootView.setY(top);

                // Collapse fraction |top| / |min|: top -90 with min -450 gives 0.2, and a clamped
                // top of min gives 1.
                float fadeFactor =
                        (top <= min) ? 1f : ((float) Math.abs(top)) / ((float) Math.abs(min));
                // Text alpha is 1 - 2.5 × fadeFactor, reaching 0 at a fraction of 0.4, so only
                // fractions under 0.4 update it. For example, a fraction of 0.2 gives alpha 0.5.
                if (fadeFactor < 0.4f) {
                    float a = Math.min(1f, 1f - (2.5f * fadeFactor));
                    mCoverTitleView.setAlpha(a);
                    mCoverDescView.setAlpha(a);
                    mCoverEpView.setAlpha(a);
                    mCoverChartView.setAlpha(a);
                }
                // The overlay fades in linearly over the whole range, unlike the text.
                mCoverMainColorView.setAlpha(fadeFactor);
            }

            // Stored on both branches, so after the animated jump the next call starts from min.
            currentTop = top;

            // Children that implement CoverMoveListener get the clamped top and min, so they can
            // keep their content aligned under the cover.
            if (getChildFragmentManager() != null) {
                List<Fragment> fragments = getChildFragmentManager().getFragments();
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof CoverMoveListener) {
                            ((CoverMoveListener) fragment).onCoverMoved(top, min);
                        }
                    }
                }
            }

        }
    }

    @Override
    public int minimumCover() {
        // Positive distance the cover may travel, the negation of min in onTop.
        return (mCoverImageView.getHeight() - mActionBarView.getHeight());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; cancelled or failed results fall through and nothing happens.
        switch (resultCode) {
            case Activity.RESULT_OK: {
                // Results that arrive while the fragment is hidden or has no view are dropped.
                if (!this.isVisible()) {
                    return;
                }

                // Request codes are ActivityName ordinals. Album leads to onImagePicked, camera to
                // launchCrop, and either crop route to onCoverPicked.
                if (requestCode == AroundConfig.ActivityName.PickFromAlbumFromMe.ordinal()) {
                    onImagePicked(data);

                } else if (requestCode == AroundConfig.ActivityName.PickFromCameraFromMe.ordinal()) {
                    launchCrop();

                } else if (requestCode==AroundConfig.ActivityName.CropFromCameraFromMe.ordinal()) {
                    onCoverPicked();
                } else if (requestCode == Crop.REQUEST_CROP) {
                    onCoverPicked();

                } else if (requestCode == AroundConfig.ActivityName.ChartActivityFromMe.ordinal()
                        && data != null) {
                    // A hashtag picked on the chart screen opens the search for that hashtag.
                    String hashtag = data.getStringExtra("hashtag");
                    if (hashtag != null) {
                        // Searched hashtag article
                        goToSearchedHashtagArticle(hashtag);
                    }
                }

                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the preference reads below, since preferences is null until injected.
        activityComponent().inject(this);

        // Check status
        showArticleTip = preferences.getMeWriteArticleTip(true);
        // Tips default to shown until the user dismisses each one.
        showHashtagTip = preferences.getMeWriteHashtagTip(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mystory, container, false);
        // Binding comes first because the bus handler, initViews and presenter callbacks all touch
        // bound views. The presenter is attached last, once the pager and cover exist.
        unbinder = ButterKnife.bind(this, view);

        // Bindings
        if (subscriptions != null) {
            // Drops a previous subscription if onCreateView runs again without an onDestroyView in
            // between.
            subscriptions.unsubscribe();
        }

        subscriptions = new CompositeSubscription();
        // Bus events are delivered on the main thread and routed by type to the presenter.
        // ActivityResultEvent is fed into onActivityResult, which is how results started on the
        // host activity reach this fragment.
        subscriptions.add(eventBus.toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event instanceof UserUpdatedEvent) {
                        presenter.onUserLoaded();

                    } else if (event instanceof StoryVisibilityRequest) {
                        StoryVisibilityRequest request = (StoryVisibilityRequest) event;
                        presenter.onWriteArticle(request.showMyStory, request.content, request.date, request.modified);

                    } else if (event instanceof EmotionChangedEvent) {
                        presenter.onWriteEmotion();

                    } else if (event instanceof ArticleIdRequest) {
                        presenter.onDeleteArticle();

                    } else if (event instanceof UnlockArticleEvent) {
                        presenter.onUnlockArticle();

                    } else if (event instanceof OptionTipHiddenEvent) {
                        presenter.onClickArticleOption();

                    } else if (event instanceof ActivityResultEvent) {
                        ActivityResultEvent resultEvent = (ActivityResultEvent) event;
                        onActivityResult(resultEvent.requestCode, resultEvent.resultCode, resultEvent.data);
                    }
                }));

        // Init views
        initViews();

        // Fonts
        AroundApplication.getInstance().adjustLayoutAll(view);

        // Presenter
        presenter.attachView(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before detachView keeps bus events from reaching a presenter that has no
        // view.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }

        presenter.detachView();
        super.onDestroyView();

        if (unbinder != null) {
            // Unbinding last: after it, the bound view fields are null, which goToMyArticleTab and
            // applyCoverColor check for.
            unbinder.unbind();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding the fragment closes the unlock hint; onHidden separately closes the tip.
        if (hidden) {
            MessageDialog.dismiss(unlockDialog);

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // Stored for currentPage() and onShown. Page 0 shows the article tip and page 1 the
        // hashtag tip; the comment and bookmark pages show none.
        currentPage = position;
        if (currentPage == 0) {
            showArticleTipDialog();
        } else if (currentPage == 1) {
            showHashtagTipDialog();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A hidden fragment is skipped, so onHidden and onShown only pair up with pause and resume
        // of a visible fragment.
        if (isHidden()) {
            return;
        }
        onHidden();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isHidden()) {
            return;
        }
        onShown();
    }

    @Override
    public int startY() {
        // The cover starts at offset 0, matching currentTop's initial value.
        return 0;
    }

    /**
     * 잠금 해제 안내 다이얼로그
     *
     * @param content 글 내용
     * @param date 날짜
     */
    @Override
    public void showUnlockHint(String content, String date) {
        // Only one unlock hint at a time. It takes precedence over the tip dialog, which is closed
        // first.
        if (unlockDialog != null && unlockDialog.isShowing()) {
            return;
        }

        if (tipDialog != null && tipDialog.isShowing()) {
            MessageDialog.dismiss(tipDialog);

        }

        unlockDialog = new MessageDialog(getActivity());
        unlockDialog.setTitle(R.string.article_unlock_hint_title);
        unlockDialog.setSubTitle(R.string.article_unlock_hint_subtitle );
        unlockDialog.addView(R.layout.article_unlock_hint_dialog_body, true);
        unlockDialog.setCheckButton(R.string.not_want_to_see, false);

        TextView contentView = (TextView) unlockDialog.findViewById(R.id.tv_content);
        // Empty or missing content and date leave the layout's own text in place.
        if (contentView != null && content != null && !content.isEmpty()) {
            contentView.setText(content);
        }

        TextView dateView = (TextView) unlockDialog.findViewById(R.id.tv_date);
        if (dateView != null && date != null && !date.isEmpty()) {
            dateView.setText(date);
        }

        // If the "don't show again" box is checked, the presenter is told before the dialog
        // closes.
        unlockDialog.setPositiveButton(R.string.confirm, view -> {
            if (unlockDialog.isChecked()) {
                presenter.onCheckedUnlockHint();
            }

            unlockDialog.dismiss();
        });

        unlockDialog.show();
    }

    @Override
    public void updateCoverEmpathyPoint(String empathyPoint) {
        mCoverEpTextView.setText(empathyPoint);
    }

    @Override
    public void updateCoverTitle(String title) {
        mCoverTitleView.setText(title);
    }

    @Override
    public void updateCoverUseTime(String totalUseTime) {
        mCoverDescView.setText(totalUseTime);
    }

    private void restoreCover() {
        // Title
        String title = preferences.getMyStoryTitle(null);
        // Without a saved title, the hint text is shown.
        if (title == null) {
            mCoverTitleView.setText(R.string.mystory_title_hint);

        } else {
            mCoverTitleView.setText(title);
        }

        // Cover image
        coverPath = preferences.getMyStoryCoverPath(null);
        // Path and signature are restored together, so the Glide cache key matches the last saved
        // cover.
        coverSignature = preferences.getMyStoryCoverSignature("");

        loadCoverImage();
    }

    @Override
    protected void onShown() {
        super.onShown();

        // Each time the screen becomes visible it reports its screen name, asks the presenter to
        // reload and unhides the children.
        Analytics.sendGaScreen(getName());

        // Load me
        presenter.onVisible();

        setChildrenHidden(false);

        // Only the article tip is re-shown here; the hashtag tip appears only when tab 1 is
        // selected.
        if (currentPage == 0) {
            showArticleTipDialog();
        }
    }

    @Override
    protected void onHidden() {
        super.onHidden();

        // Child fragments are hidden along with this one, and any open tip is closed.
        setChildrenHidden(true);

        MessageDialog.dismiss(tipDialog);
    }

    private void setChildrenHidden(boolean hidden) {
        // Calls onHiddenChanged directly on every child so they follow this fragment's visibility.
        // The support library's fragment list may contain null slots, which are skipped.
        if (getChildFragmentManager() != null) {
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment != null) {
                        fragment.onHiddenChanged(hidden);
                    }
                }
            }
        }
    }

    void applyCoverColor(Bitmap bitmap) {
        // The colour is computed on an io thread and applied on the main thread. The view check
        // covers a result that arrives after the views were unbound.
        Observable.create(new AverageColorOnSubscribe2(this, bitmap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Integer averageColor) -> {
                    if(mCoverMainColorView != null) {
                        mCoverMainColorView.setBackgroundColor(averageColor);
                    }
                });
    }

    /**
     * 앨범에서 선택한 사진을 커버 경로로 복사하고 cropping 진행
     *
     * @param data 앨범 선택 결과
     */
    private void onImagePicked(Intent data) {
        // A cancelled or empty pick does nothing.
        if (data == null) {
            return;
        }

        File file;
        // A NullPointerException while resolving the picked image becomes a "can't open file"
        // toast.
        try {
            file = ImageUtils.getImageFile(data.getData(), getActivity());
        } catch (NullPointerException e) {
            ToastUtil.show(R.string.failed_open_file);
            return;
        }

        if (file == null) {
            return;
        }

        // Same device-specific choice of cover path as the camera option in showCoverChooser.
        if (Build.MODEL != null
                && Build.MODEL.equals("SHW-M250L")
                && Build.BOARD != null
                && (Build.BOARD.equals("smdk4210"))) {
            coverUri = ImageUtils.getExternalStorageFullPath(
                    "around", "JPEG", "around_cover");
        } else {
            coverUri = ImageUtils.getExternalStorageFullPath(
                    "around", "dat", "around_cover");
        }

        if (null == coverUri) {
            return;
        }
        // The picked image is copied to the cover file, so cropping writes over the copy and not
        // the album original.
        ImageUtils.copyFile(file, new File(coverUri.getPath()));

        // Same crop request and Crop-library fallback as launchCrop. The result comes back as
        // CropFromCameraFromMe or Crop.REQUEST_CROP and ends in onCoverPicked.
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(coverUri, "image");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, coverUri);
            getActivity().startActivityForResult(intent,
                    AroundConfig.ActivityName.CropFromCameraFromMe.ordinal());
        } catch (Exception e) {
            new Crop(coverUri).output(coverUri).asSquare().start(getActivity());
        }
    }

    @Override
    public void showCoverTitleDialog() {
        // Ignores repeat calls while the title dialog is open.
        if (titleDialog != null && titleDialog.isShowing()) {
            return;
        }

        titleDialog = new MessageDialog(getActivity());
        titleDialog.setTitle(R.string.mystory_title_dialog_title);
        titleDialog.addInput("문구", "", 20);

        EditText input = (EditText) titleDialog.findViewById(R.id.input);
        input.setSingleLine(true);
        if (mCoverTitleView.getText() != null) {
            // Prefills the current title and selects all of it, so typing replaces the title.
            input.setText(mCoverTitleView.getText());
            input.setSelection(0, input.getText().length());
        }
        titleDialog.setPositiveButton(R.string.confirm, view -> {

            // Guards the click in case the field has been cleared.
            if (titleDialog == null) {
                return;
            }

            EditText titleInput = (EditText) titleDialog.findViewById(R.id.input);
            // Blank or whitespace-only input isn't sent to the presenter, although the dialog
            // still closes and the completion notice is still shown.
            if (titleInput.getText() != null
                    && !titleInput.getText().toString().trim().isEmpty()) {
                presenter.onChangedCoverTitle(titleInput.getText().toString());

            }

            if (titleDialog != null) {
                titleDialog.dismiss();
            }

            // Separate notice shown after the title dialog closes.
            MessageDialog dialog = new MessageDialog(getActivity());
            dialog.setTitle(R.string.notify);
            dialog.setMessage(R.string.mystory_title_complete_message);
            dialog.setPositiveButton(R.string.confirm);
            dialog.show();
        });

        TextView okView = titleDialog.getPositiveButton();
        // The watcher gets the confirm button, so it can update that button as the text changes.
        input.addTextChangedListener(new TitleTextWatcher(this, okView));

        titleDialog.setNegativeButton(R.string.cancel);
        // Opens the keyboard together with the dialog.
        titleDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        titleDialog.show();
    }

    /**
     * 목록이 비었을 때 보여주는 footer
     */
    public static final class FooterEmptyHolder extends RecyclerView.ViewHolder {
        /**
         * Footer row for an empty list, hidden from construction; whoever uses it must make
         * rootView visible.
         */
        @BindView(R.id.ll_me_list_empty) View rootView;
        @BindView(R.id.tv_empty_icon) TextView emptyIconView;
        @BindView(R.id.tv_empty_title) TextView emptyTitleView;
        @BindView(R.id.tv_empty_desc) TextView emptyDescView;

        public FooterEmptyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Scales the inflated layout by the screen ratio, as onCreateView does for the
            // fragment's own view.
            CommonUtils.adjustLayoutAll(itemView, AroundApplication.screenRatio());

            rootView.setVisibility(View.GONE);
        }

        public static FooterEmptyHolder newInstance(ViewGroup parent) {
            // Inflated with attachToRoot false, because RecyclerView attaches holder views itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.me_list_empty_view, parent, false);
            return new FooterEmptyHolder(view);
        }
    }

    /**
     * Holder with no bindings of its own, for rows that just wrap a view.
     */
    public static final class PlainHolder extends RecyclerView.ViewHolder {
        public PlainHolder(View itemView) {
            super(itemView);
        }
    }

}
