/*
 * Wires the article-detail fragment to its layout. The constructor looks up each required view by
 * resource id, stores it in a fragment field, attaches debounced click listeners that call
 * fragment methods, and copies two colors and two strings from resources. unbind() reverses this:
 * it nulls the same view fields, detaches every listener it attached and drops its target, so a
 * second call throws. The binding keeps its own references to the seven clickable views so their
 * listeners can still be removed after the fragment's fields are cleared.
 */
package com.privibex.app.around.ui.fragment;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.privibex.app.around.R;
import com.privibex.app.around.common.widget.HashtagTextView;
import com.privibex.app.around.common.widget.HeaderContainer;
import com.privibex.app.around.ui.widget.InterceptRecyclerView;
import com.privibex.app.around.ui.widget.ViewPagerFixed;
import com.privibex.lib.widget.CircleProgressIndicator;
import com.privibex.lib.widget.EditTextPlus;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Generic over T so a subclass of ArticleDetailFragment can be bound with the same lookups. Every
 * field it touches must be non-private in the fragment, since this class assigns them directly
 * from the same package.
 */
public class ArticleDetailFragment_ViewBinding<T extends ArticleDetailFragment> implements Unbinder {
  /**
   * The bound fragment. It is non-null from construction until unbind() sets it to null, and that
   * null is what marks the binding as already released.
   */
  protected T target;

  /**
   * Holds the action-bar root apart from target.mActionBar so unbind() can still remove its
   * listener after nulling the fragment field. The six view fields below play the same role for
   * their own clickable views.
   */
  private View actionBarView;

  private View actionBarBackView;

  private View actionBarOptionView;

  private View postButtonView;

  private View messageContentView;

  private View likeView;

  private View distanceView;

  /**
   * Each findRequired call throws with its description string, which names the fragment field or
   * method, when the id is absent from source or the view has the wrong class. A layout change
   * that drops a view therefore fails here rather than as a later NullPointerException. res and
   * theme are used only for the four resource values at the end.
   */
  public ArticleDetailFragment_ViewBinding(T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
    this.target = target;

    View view;
    target.mTipStatusBarSpaceView = finder.findRequiredView(source, R.id.tip_status_bar_space, "field 'mTipStatusBarSpaceView'");
    // Clickable views are kept three ways: in the fragment field, in this binding's private field
    // for unbind(), and as the owner of a new listener.
    view = finder.findRequiredView(source, R.id.layout_actionbar, "field 'mActionBar' and method 'clickOnActionBar'");
    target.mActionBar = view;
    actionBarView = view;
    view.setOnClickListener(new ArticleDetailActionBarClickListener(this, target));
    target.mActionBarBgView = finder.findRequiredViewAsType(source, R.id.iv_actionbar_bg, "field 'mActionBarBgView'", ImageView.class);
    target.mActionBarBgPostcardCoverView = finder.findRequiredViewAsType(source, R.id.iv_actionbar_bg_postcard_cover, "field 'mActionBarBgPostcardCoverView'", ImageView.class);
    target.mActionbarStatusBarSpaceView = finder.findRequiredView(source, R.id.actionbar_status_bar_space, "field 'mActionbarStatusBarSpaceView'");
    target.mStatusBarSpaceView = finder.findRequiredView(source, R.id.status_bar_space, "field 'mStatusBarSpaceView'");
    // The back and option buttons each get their own listener instance. Removing R.id.left or
    // R.id.right from the layout breaks binding at construction, not at click time.
    view = finder.findRequiredView(source, R.id.left, "field 'mActionBarBackView' and method 'clickOnActionBarLeft'");
    target.mActionBarBackView = view;
    actionBarBackView = view;
    view.setOnClickListener(new ArticleDetailActionBarLeftClickListener(this, target));
    view = finder.findRequiredView(source, R.id.right, "field 'mActionBarOptionView' and method 'clickOnActionBarRight'");
    target.mActionBarOptionView = view;
    actionBarOptionView = view;
    view.setOnClickListener(new ArticleDetailActionBarRightClickListener(this, target));
    target.mPager = finder.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPagerFixed.class);
    target.mIndicator = finder.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
    target.mInputLayout = finder.findRequiredView(source, R.id.layout_comment_input, "field 'mInputLayout'");
    target.mInputView = finder.findRequiredViewAsType(source, R.id.input, "field 'mInputView'", EditTextPlus.class);
    // Clicks are attached to the post container only. Its text and progress children below are
    // bound as plain fields with no listener of their own.
    view = finder.findRequiredView(source, R.id.rl_post, "field 'mPostButton' and method 'clickOnCommentPost'");
    target.mPostButton = view;
    postButtonView = view;
    view.setOnClickListener(new ArticleDetailCommentPostClickListener(this, target));
    target.mPostText = finder.findRequiredViewAsType(source, R.id.tv_post, "field 'mPostText'", TextView.class);
    target.mPostProgress = finder.findRequiredView(source, R.id.pb_post, "field 'mPostProgress'");
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.lv_list, "field 'mRecyclerView'", InterceptRecyclerView.class);
    target.mHeaderContainer = finder.findRequiredViewAsType(source, R.id.header_container, "field 'mHeaderContainer'", HeaderContainer.class);
    target.mHeaderContainerBody = finder.findRequiredViewAsType(source, R.id.fl_header_container_body, "field 'mHeaderContainerBody'", ViewGroup.class);
    target.mCardView = finder.findRequiredViewAsType(source, R.id.card_root, "field 'mCardView'", ViewGroup.class);
    target.mCardCapturePageView = finder.findRequiredViewAsType(source, R.id.tv_capture_content_page, "field 'mCardCapturePageView'", TextView.class);
    target.mPostCardView = finder.findRequiredView(source, R.id.ll_postcard, "field 'mPostCardView'");
    target.mPostCardCoverView = finder.findRequiredView(source, R.id.iv_postcard_cover, "field 'mPostCardCoverView'");
    target.mAttachmentView = finder.findRequiredView(source, R.id.rl_attachment, "field 'mAttachmentView'");
    target.mCardBg = finder.findRequiredViewAsType(source, R.id.iv_card_bg, "field 'mCardBg'", ImageView.class);
    target.mBlurView = finder.findRequiredViewAsType(source, R.id.iv_card_blur, "field 'mBlurView'", ImageView.class);
    target.mContentView = finder.findRequiredView(source, R.id.content, "field 'mContentView'");
    target.mContentMoreView = finder.findRequiredView(source, R.id.content_more_icon, "field 'mContentMoreView'");
    target.mPrevMessageContentView = finder.findRequiredViewAsType(source, R.id.tv_pre_content, "field 'mPrevMessageContentView'", HashtagTextView.class);
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mMessageContentView' and method 'clickOnContent'");
    // The view was looked up first as a plain View so the listener can be attached to it. It is
    // then cast to HashtagTextView for the fragment field, and castView throws if the element at
    // tv_content has another class.
    target.mMessageContentView = finder.castView(view, R.id.tv_content, "field 'mMessageContentView'", HashtagTextView.class);
    messageContentView = view;
    // Taps here reach fragment.clickOnContent through ArticleDetailContentClickListener, which
    // holds this binding but calls only the fragment.
    view.setOnClickListener(new ArticleDetailContentClickListener(this, target));
    target.mCardBottomView = finder.findRequiredView(source, R.id.rl_card_bottom, "field 'mCardBottomView'");
    target.mCommentSizeView = finder.findRequiredViewAsType(source, R.id.tv_comment_size, "field 'mCommentSizeView'", TextView.class);
    target.mPictureRootView = finder.findRequiredView(source, R.id.rl_picture, "field 'mPictureRootView'");
    target.mMusicRootView = finder.findRequiredView(source, R.id.rl_music, "field 'mMusicRootView'");
    target.mVoiceRootView = finder.findRequiredView(source, R.id.rl_voice_play, "field 'mVoiceRootView'");
    target.mPictureMoreView = finder.findRequiredView(source, R.id.ll_picture_more, "field 'mPictureMoreView'");
    target.mPostCardBodyView = finder.findRequiredView(source, R.id.rl_postcard, "field 'mPostCardBodyView'");
    target.mPostCardImageView = finder.findRequiredViewAsType(source, R.id.iv_postcard, "field 'mPostCardImageView'", ImageView.class);
    target.mPostCardImageZoomView = finder.findRequiredView(source, R.id.tv_image_zoom, "field 'mPostCardImageZoomView'");
    // The like and distance rows follow the same three-way pattern, dispatching to fragment.like()
    // and fragment.distance() through their listeners.
    view = finder.findRequiredView(source, R.id.ll_like, "field 'mLikeView' and method 'like'");
    target.mLikeView = view;
    likeView = view;
    view.setOnClickListener(new ArticleDetailLikeClickListener(this, target));
    target.mLikeIconView = finder.findRequiredViewAsType(source, R.id.tv_like_icon, "field 'mLikeIconView'", TextView.class);
    target.mLikeSizeView = finder.findRequiredViewAsType(source, R.id.tv_like_size, "field 'mLikeSizeView'", TextView.class);
    target.mPictureView = finder.findRequiredViewAsType(source, R.id.iv_picture, "field 'mPictureView'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_distance, "field 'mDistanceView' and method 'distance'");
    target.mDistanceView = view;
    distanceView = view;
    view.setOnClickListener(new ArticleDetailDistanceClickListener(this, target));
    target.mEmotionView = finder.findRequiredView(source, R.id.ll_emotion, "field 'mEmotionView'");
    target.mSwipeTip = finder.findRequiredViewAsType(source, R.id.iv_swipe_tip, "field 'mSwipeTip'", ImageView.class);
    target.mContentPage = finder.findRequiredViewAsType(source, R.id.tv_content_page, "field 'mContentPage'", TextView.class);
    target.mVoiceView = finder.findRequiredViewAsType(source, R.id.iv_voice, "field 'mVoiceView'", ImageView.class);
    target.mVoicePlayView = finder.findRequiredViewAsType(source, R.id.tv_voice_play, "field 'mVoicePlayView'", TextView.class);
    target.mVoiceTimeView = finder.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'mVoiceTimeView'", TextView.class);
    target.mVoiceWaitProgress = finder.findRequiredView(source, R.id.pb_voice, "field 'mVoiceWaitProgress'");
    target.mVoiceProgress = finder.findRequiredViewAsType(source, R.id.cp_voice_progress, "field 'mVoiceProgress'", CircleProgressIndicator.class);
    target.mVoiceInnerProgress = finder.findRequiredViewAsType(source, R.id.cp_voice_inner_progress, "field 'mVoiceInnerProgress'", CircleProgressIndicator.class);
    target.mMusicView = finder.findRequiredViewAsType(source, R.id.iv_music, "field 'mMusicView'", ImageView.class);
    target.mMusicPlayView = finder.findRequiredViewAsType(source, R.id.tv_music_play_icon, "field 'mMusicPlayView'", TextView.class);
    target.mMusicWaitProgress = finder.findRequiredView(source, R.id.pb_music, "field 'mMusicWaitProgress'");
    target.mMusicProgress = finder.findRequiredViewAsType(source, R.id.cp_music_progress, "field 'mMusicProgress'", CircleProgressIndicator.class);
    target.mMusicInnerProgress = finder.findRequiredViewAsType(source, R.id.cp_music_inner_progress, "field 'mMusicInnerProgress'", CircleProgressIndicator.class);
    // Resolved once, at bind time, through Utils.getColor with the theme, so the fragment holds
    // plain ints that do not follow a later theme change.
    target.mLikeColor = Utils.getColor(res, theme, R.color.alpha_white);
    target.mLikedColor = Utils.getColor(res, theme, R.color.liked_color);
    // Read now from res, so the fragment gets the text for the configuration that is current when
    // binding happens.
    target.mFollowHashtag = res.getString(R.string.do_follow);
    target.mFollowedHashtag = res.getString(R.string.followed);
  }

  /**
   * Call at most once. The target check turns a second call into an IllegalStateException instead
   * of a NullPointerException on the already-nulled view fields.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every view field the constructor set on the fragment. The four resource values hold
    // no view references and are left as they are. A view added to the constructor needs a
    // matching line here so the fragment stops referencing it after release.
    target.mTipStatusBarSpaceView = null;
    target.mActionBar = null;
    target.mActionBarBgView = null;
    target.mActionBarBgPostcardCoverView = null;
    target.mActionbarStatusBarSpaceView = null;
    target.mStatusBarSpaceView = null;
    target.mActionBarBackView = null;
    target.mActionBarOptionView = null;
    target.mPager = null;
    target.mIndicator = null;
    target.mInputLayout = null;
    target.mInputView = null;
    target.mPostButton = null;
    target.mPostText = null;
    target.mPostProgress = null;
    target.mRecyclerView = null;
    target.mHeaderContainer = null;
    target.mHeaderContainerBody = null;
    target.mCardView = null;
    target.mCardCapturePageView = null;
    target.mPostCardView = null;
    target.mPostCardCoverView = null;
    target.mAttachmentView = null;
    target.mCardBg = null;
    target.mBlurView = null;
    target.mContentView = null;
    target.mContentMoreView = null;
    target.mPrevMessageContentView = null;
    target.mMessageContentView = null;
    target.mCardBottomView = null;
    target.mCommentSizeView = null;
    target.mPictureRootView = null;
    target.mMusicRootView = null;
    target.mVoiceRootView = null;
    target.mPictureMoreView = null;
    target.mPostCardBodyView = null;
    target.mPostCardImageView = null;
    target.mPostCardImageZoomView = null;
    target.mLikeView = null;
    target.mLikeIconView = null;
    target.mLikeSizeView = null;
    target.mPictureView = null;
    target.mDistanceView = null;
    target.mEmotionView = null;
    target.mSwipeTip = null;
    target.mContentPage = null;
    target.mVoiceView = null;
    target.mVoicePlayView = null;
    target.mVoiceTimeView = null;
    target.mVoiceWaitProgress = null;
    target.mVoiceProgress = null;
    target.mVoiceInnerProgress = null;
    target.mMusicView = null;
    target.mMusicPlayView = null;
    target.mMusicWaitProgress = null;
    target.mMusicProgress = null;
    target.mMusicInnerProgress = null;

    // Listeners are removed through the binding's own references, because the matching fragment
    // fields are already null by this point. This also drops each view's reference to its
    // listener, and through it to this binding and the fragment.
    actionBarView.setOnClickListener(null);
    actionBarView = null;

    actionBarBackView.setOnClickListener(null);
    actionBarBackView = null;

    actionBarOptionView.setOnClickListener(null);
    actionBarOptionView = null;

    postButtonView.setOnClickListener(null);
    postButtonView = null;

    messageContentView.setOnClickListener(null);
    messageContentView = null;

    likeView.setOnClickListener(null);
    likeView = null;

    distanceView.setOnClickListener(null);
    distanceView = null;

    // Clearing target last leaves this binding unusable; any later unbind() fails at the check
    // above.
    this.target = null;
  }
}
