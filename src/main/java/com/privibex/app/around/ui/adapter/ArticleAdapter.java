/*
 * Holds a list of Article objects for a RecyclerView and binds each one into an ArticleItemView
 * card, filling its background image or colour, trimmed content with tinted '#' marks, sound,
 * date, emotion, like and comment rows. Callers change the list through the add, delete, refresh
 * and update methods, and each one turns a list index into an adapter position by adding
 * getHeaderCount() before notifying. onBindView reports each bound article to the
 * CardBindListener. ArticleHolder sends card and someone-icon clicks to that listener by reading
 * the Article stored in the view tags. Background ImageViews are tracked in imageViews so hide can
 * drop all their images at once and show can rebind them.
 */
package com.privibex.app.around.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import app.image.CommonUtils;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.common.listener.CardBindListener;
import com.privibex.app.around.common.widget.ArticleItemView;
import com.privibex.app.around.event.ArticleCountsRequest;
import com.privibex.app.around.event.ArticleLikeCountRequest;
import com.privibex.app.around.event.ArticleLikeRequest;
import com.privibex.app.around.event.ArticleShareRequest;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.Attachment;
import com.privibex.app.around.model.Emotion;
import com.privibex.app.around.ui.adapter.callback.VisibilityToggle;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.StringFormatUtils;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArticleAdapter extends BaseRecyclerAdapter<ArticleAdapter.ArticleHolder> implements VisibilityToggle {

  public static final int TYPE_HEADER = 0;
  public static final int TYPE_HEADER_WRITE = 1;
  public static final int TYPE_HEADER_WROTE_ARTICLE = 2;
  public static final int TYPE_FOOTER = 3;
  public static final int TYPE_FOOTER_EMPTY = 4;
  public static final int TYPE_FOOTER_MARGIN = 5;

  /**
   * Layout inflated for every card, chosen once in the constructor from the card style.
   */
  private int layoutResId;
  private final boolean showDate;
  /**
   * When true, cards show and handle the someone icon; it is fixed at construction because
   * ArticleHolder decides on its click listener when it is created.
   */
  private final boolean showSomeone;
  private final int cornerRadius;

  private String likeText;
  private String likedText;
  private String voiceLabel;
  private String musicLabel;
  private String someoneTag;
  private String someoneTagSingle;

  private CardBindListener listener = null;
  private Pattern hashtagPattern;
  /**
   * Background ImageViews of bound holders, each added once in onBindView and removed when its
   * holder is recycled; hide walks this list.
   */
  private ArrayList<ImageView> imageViews = new ArrayList<>();
  /**
   * Only articles at list indices below this value trigger onBindSomeoneHashtag; with the default
   * 2 that is indices 0 and 1.
   */
  private int maxSomeoneTipPosition = 2;

  private ArrayList<Article> articles = new ArrayList<>();

  /**
   * Builds the adapter with showSomeone set to false.
   */
  public ArticleAdapter(Context context, boolean isPostCardStyle, CardBindListener listener) {
    this(context, isPostCardStyle, listener, false);
  }

  public ArticleAdapter(Context context, boolean isPostCardStyle, CardBindListener listener, boolean showSomeone) {
    // Postcard cards use the postcard layout and never show a date; other cards use the article
    // layout and show myStoryTime when it is present.
    if (isPostCardStyle) {
      layoutResId = R.layout.postcard_item;
      showDate = false;
    } else {
      layoutResId = R.layout.article_item;
      showDate = true;
    }

    this.listener = listener;

    likeText = context.getResources().getString(R.string.do_like);
    likedText = context.getResources().getString(R.string.do_liked);
    voiceLabel = context.getString(R.string.icon_article_type_attachment_voice);
    musicLabel = context.getString(R.string.icon_article_type_attachment_music);
    someoneTag = context.getString(R.string.icon_someonestag);
    someoneTagSingle = context.getString(R.string.icon_someonestag_single);
    // Matches each single '#' character; onBindView tints every match.
    hashtagPattern = Pattern.compile("#");
    this.showSomeone = showSomeone;
    // Dimension in pixels, truncated to int, used as the corner radius of loaded background
    // images.
    cornerRadius = (int) context.getResources().getDimension(R.dimen.article_corner_radius);
  }

  /**
   * Inserts at list index 0, which sits right after the headers. If the list was empty, a full
   * refresh is sent instead of a one-item insert. Null is ignored.
   */
  public void addArticleAtFront(final Article article) {
    if(article == null) {
      return;
    }

    int currentCount = articles.size();
    articles.add(0, article);

    if (currentCount > 0) {
      notifyItemRangeInserted(getHeaderCount(), 1);
    } else {
      notifyDataSetChanged();
    }
  }

  public void addArticles(ArrayList<Article> articles, boolean removeDuplicated) {
    if(articles == null) {
      return;
    }

    int currentCount = this.articles.size();
    // The duplicate check compares ids against the stored list, which already includes items
    // appended from this batch; e.g. stored ids [1, 2] and incoming [2, 3, 3] append only 3. When
    // the stored list is empty, the whole batch is added unchecked.
    if(removeDuplicated) {
      if (this.articles.size() > 0) {
        for (Article  addArticle : articles) {
          boolean isDuplicated = false;

          for (Article cuurentArticle : this.articles) {
            if (addArticle.getId().equals(cuurentArticle.getId())) {
              isDuplicated = true;
              break;
            }
          }

          if (!isDuplicated) {
            this.articles.add(addArticle);
          }
        }
      } else {
        this.articles.addAll(articles);
      }
    } else {
      this.articles.addAll(articles);
    }

    // Number of items actually appended; in the example above it is 1, so the insert is reported
    // at getHeaderCount() + 2.
    int addCount = this.articles.size() - currentCount;
    if(addCount > 0) {
      // RecyclerView throws IllegalStateException when it is notified while computing a layout or
      // scrolling; the error is reported to analytics and the items stay in the list.
      try {
        if (currentCount > 0) {
          notifyItemRangeInserted(getHeaderCount() + currentCount, addCount);
        } else {
          notifyDataSetChanged();
        }
      } catch (IllegalStateException e) {
        Analytics.sendGaError(e.toString());
      }
    }
  }

  /**
   * Id 0 counts as no article. Returns true only when a matching article was removed and its row
   * notified.
   */
  public boolean deleteArticle(long articleId) {
    if(articleId == 0) {
      return false;
    }

    int index = indexOfArticle(articleId);
    if(index >= 0) {
      this.articles.remove(index);
      notifyItemRemoved(getHeaderCount() + index);
      return true;
    }

    return false;
  }

  public void clear() {
    articles.clear();
    notifyDataSetChanged();
  }

  /**
   * Linear search by id; returns the first match or -1.
   */
  private int indexOfArticle(long articleId) {
    for(int i=0; i<articles.size(); i++) {
      Article article = articles.get(i);
      if(article.getId().equals(articleId)) {
        return i;
      }
    }

    return -1;
  }

  /**
   * Replaces the whole list; null or empty input leaves it empty.
   */
  public void refreshArticles(ArrayList<Article> articles) {
    this.articles.clear();
    if(articles != null && !articles.isEmpty()) {
      this.articles.addAll(articles);
    }

    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return this.articles.size();
  }

  /**
   * Ids equal positions, so an id follows the slot rather than the article.
   */
  @Override
  public long getItemId(int position) {
    return position;
  }

  /**
   * Every article row reports view type 6, above the header and footer constants 0 to 5.
   */
  @Override
  public int getViewType(int position) {
    return 6;
  }

  /**
   * Copies the liked state and the like, comment and share counts onto the first stored article
   * with the same id, then redraws that row; nothing happens if no id matches.
   */
  public void update(Article article) {
    if(article == null) {
      return;
    }

    int index = 0;
    for(Article currentArticle : articles) {
      if(currentArticle.getId().equals(article.getId())) {
        currentArticle.setLiked(article.getLiked());
        currentArticle.setLikeSize(article.getLikeSize());
        currentArticle.setCommentSize(article.getCommentSize());
        currentArticle.setShareCount(article.getShareCount());
        notifyItemChanged(getHeaderCount() + index);
        break;
      }

      index++;
    }
  }

  /**
   * Cancels the Glide load of a recycled card's background and stops tracking that view, so hide
   * does not touch views that no longer show an article.
   */
  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder) {
    super.onViewRecycled(holder);
    if(imageViews.size() > 0) {
      if(holder instanceof ArticleHolder) {
        ArticleHolder articleHolder = (ArticleHolder) holder;
        Glide.clear(articleHolder.ivBg);
        imageViews.remove(articleHolder.ivBg);
      }
    }
  }

  /**
   * Drops the image from every tracked background without rebinding; show restores them by
   * rebinding every row, which reloads the images in onBindView.
   */
  @Override
  public void hide() {
    for(ImageView imageView : imageViews) {
      if(imageView != null) {
        Glide.clear(imageView);
        imageView.setImageDrawable(null);
      }
    }
  }

  @Override
  public void show() {
    notifyDataSetChanged();
  }

  public void setMaxSomeoneTipPosition(int maxSomeoneTipPosition) {
    this.maxSomeoneTipPosition = maxSomeoneTipPosition;
  }

  /**
   * The inflated layout root must be an ArticleItemView, or the cast fails.
   */
  @Override
  public ArticleHolder onCreateView(ViewGroup parent, int viewType) {
    ArticleItemView v = (ArticleItemView) LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    CommonUtils.adjustLayoutAll(v, AroundApplication.getInstance().getScreenRatio());
    return new ArticleHolder(v);
  }

  /**
   * position indexes the articles list directly. Each optional view gets its visibility set on
   * both branches, so a recycled holder keeps nothing from its previous article.
   */
  @Override
  public void onBindView(ArticleHolder holder, int position) {
    Article article = articles.get(position);

    // The tags carry the article to the click listeners installed in ArticleHolder.
    holder.itemView.setTag(article);
    holder.like.setTag(article);
    if(showSomeone) {
      holder.rlSomeoneIcon.setTag(article);

      if (article.getSomeone() != null) {
        // The hashtag tip callback fires only for the first maxSomeoneTipPosition list indices.
        if (listener != null && position < maxSomeoneTipPosition) {
          listener.onBindSomeoneHashtag(holder.tvSomeoneIcon);
        }

        holder.rlSomeoneIcon.setVisibility(View.VISIBLE);

        // A count above 1 uses the plural tag icon; a count of 1 or less uses the single one.
        if(article.getSomeoneCount() > 1) {
          holder.tvSomeoneIcon.setText(someoneTag);
        } else {
          holder.tvSomeoneIcon.setText(someoneTagSingle);
        }
      } else {
        holder.rlSomeoneIcon.setVisibility(View.GONE);
      }
    }

    holder.likeIcon.setVisibility(View.INVISIBLE);

    if (article.articleTypeValue != null && article.articleTypeValue == Article.ArticleType.PostCard) {
      holder.ivPostcardCover.setVisibility(View.VISIBLE);
    } else {
      holder.ivPostcardCover.setVisibility(View.GONE);
    }

    // Cleared first, so a card without a background image shows neither the previous card's image
    // nor its cover.
    Glide.clear(holder.ivBg);
    holder.ivBg.setImageDrawable(null);
    holder.ivBg.setBackgroundResource(R.color.gray);
    holder.ivCover.setVisibility(View.GONE);

    // A voice or music attachment takes precedence over the article background: its cover image is
    // loaded blurred, and the voice cover wins over the music cover.
    Attachment attachment = article.getAttachment();
    if (attachment != null && (attachment.getVoice() != null || attachment.getMusic() != null)) {
      String imageUrl = null;
      if (attachment.getVoice() != null) {
        imageUrl = attachment.getVoice().getCoverImage();
      } else {
        imageUrl = attachment.getMusic().getCoverImage();
      }
      loadImage(imageUrl, holder, true);
    } else if (article.getBackground() != null) {
       // An image background loads its preview unblurred; without a preview, the gray background
       // set above stays.
       if (article.getBackground().type == Article.Background.BackgroundType.Image) {
        if (article.getBackground().previewImage != null) {
          loadImage(article.getBackground().previewImage, holder, false);

          // The cover view is shown only for user-supplied previews on articles that are not
          // postcards.
          if (article.getBackground().imagePreviewFromUser == true) {
            if (article.articleTypeValue != null && article.articleTypeValue == Article.ArticleType.PostCard) {
              holder.ivCover.setVisibility(View.GONE);
            } else {
              holder.ivCover.setVisibility(View.VISIBLE);
            }
          } else {
            holder.ivCover.setVisibility(View.GONE);
          }
        }
      } else if ( article.getBackground().type == Article.Background.BackgroundType.Color) {
        // Color.parseColor throws on an unknown colour string. The exception is swallowed and the
        // background stays gray.
        try {
          holder.ivBg.setBackgroundColor(Color.parseColor(article.getBackground().color));
        } catch (Exception e) {
        }
      }
    }

    if (article.getContent() != null) {
      String articleContent = article.getContent().trim();
      // Only the first 100 characters of the trimmed text are shown; e.g. a 250-character body is
      // cut to characters 0 to 99.
      if(articleContent.length() > 100) {
        articleContent = articleContent.substring(0, 100);
      }

      Matcher hashtagMatcher = hashtagPattern.matcher(articleContent);

      SpannableStringBuilder hashtagStringBuilder = new SpannableStringBuilder(articleContent);

      // Tint every '#' character; secret articles use a dark tint
      int hashTagColor = 0x70ffffff;
      if(article.getSecret()) {
        hashTagColor = 0x33000000;
      }

      // Each span covers exactly the one '#' character, from start to start + 1. The default tint
      // 0x70ffffff is white at alpha 112 of 255, and the secret tint is black at alpha 51.
      while (hashtagMatcher.find()) {
        hashtagStringBuilder.setSpan(new ForegroundColorSpan(hashTagColor), hashtagMatcher.start(), hashtagMatcher.start() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }

      holder.tvContent.setText(hashtagStringBuilder);
    } else {
      holder.tvContent.setText(null);
    }

    // This repeats the voice-or-music test of the background choice, so a card whose background
    // comes from an attachment also shows the sound row.
    if (article.getAttachment() != null && (article.getAttachment().getVoice() != null || article.getAttachment().getMusic() != null)) {
      holder.sound.setVisibility(View.VISIBLE);

      if (article.getAttachment().getVoice() != null) {
        // Duration is in milliseconds and shown as mm:ss, with minutes wrapping at 60: 125000 ms
        // gives 125 s, shown as 02:05, and 3725000 ms also gives 02:05 because the hour is
        // dropped.
        long duration = article.getAttachment().getVoice().getDuration() / 1000;
        long sec = duration % 60;
        long min = duration / 60 % 60;

        holder.tvSoundInfo.setText(String.format(Locale.getDefault(), "%02d:%02d", min, sec));
        holder.tvSoundIcon.setText(voiceLabel);
      } else {
        holder.tvSoundInfo.setText(article.getAttachment().getMusic().getTrackName());
        holder.tvSoundIcon.setText(musicLabel);
      }

      // With the sound row shown, content gets two lines; otherwise it gets five.
      holder.tvContent.setMaxLines(2);
    } else {
      holder.sound.setVisibility(View.GONE);
      holder.tvContent.setMaxLines(5);
    }

    if (showDate && article.myStoryTime != null) {
      holder.date.setVisibility(View.VISIBLE);
      holder.tvDate.setText(article.myStoryTime);
    } else {
      holder.date.setVisibility(View.GONE);
    }

    holder.like.setVisibility(View.VISIBLE);
    holder.tvLikeSize.setText(StringFormatUtils.numberToThousandNumber(article.getLikeSize()));

    holder.comment.setVisibility(View.VISIBLE);
    holder.tvCommentSize.setText(StringFormatUtils.numberToThousandNumber(article.getCommentSize()));

    if (article.getLiked()) {
      holder.tvLike.setText(likedText);
    } else {
      holder.tvLike.setText(likeText);
    }

    if (article.getEmotion() != null) {
      // Emotion-type articles never show the emotion row, even when an emotion is set.
      if (article.articleTypeValue != null && article.articleTypeValue == Article.ArticleType.Emotion) {
        holder.emotion.setVisibility(View.GONE);
      } else {
        Emotion emotion = article.getEmotion();

        holder.emotion.setVisibility(View.VISIBLE);
        holder.tvEmotion.setText(emotion.getName());
      }
    } else {
      holder.emotion.setVisibility(View.GONE);
    }

    // The listener hears about each bound article that has a non-null id, together with its list
    // index.
    if(listener != null) {
      if(article.getId() != null) {
        listener.onBindArticle(article.getId());
        listener.onBindArticlePosition(position);
      }
    }

    // Each holder's background view is registered once; onViewRecycled removes it.
    if(!imageViews.contains(holder.ivBg)) {
      imageViews.add(holder.ivBg);
    }
  }

  /**
   * Only the stored share count changes; no row notification is sent.
   */
  public void update(ArticleShareRequest request) {
    if(request == null || request.articleId == 0) {
      return;
    }

    int index = indexOfArticle(request.articleId);
    if(index >= 0) {
      Article article = articles.get(index);
      article.setShareCount(request.shareCount);
    }
  }

  /**
   * Null counts are skipped, and the row is redrawn only when a like or comment count differs from
   * the stored one.
   */
  public void update(ArticleCountsRequest request) {
    if(request == null || request.articleId == 0) {
      return;
    }

    int index = indexOfArticle(request.articleId);
    if(index >= 0) {
      boolean needNotify = false;
      Article article = articles.get(index);
      if(request.likeSize != null && !request.likeSize.equals(article.getLikeSize())) {
        article.setLikeSize(request.likeSize);
        needNotify = true;
      }

      if(request.commentSize != null && !request.commentSize.equals(article.getCommentSize())) {
        article.setCommentSize(request.commentSize);
        needNotify = true;
      }

      if(needNotify) {
        notifyItemChanged(getHeaderCount() + index);
      }
    }
  }

  /**
   * Marks the article liked, takes the new like count from the request, then redraws its row.
   */
  public void update(ArticleLikeRequest request) {
    if(request == null || request.articleId == 0) {
      return;
    }

    int index = indexOfArticle(request.articleId);
    if(index >= 0) {
      Article article = articles.get(index);
      article.setLiked(true);
      article.setLikeSize(request.likeSize);
      notifyItemChanged(getHeaderCount() + index);
    }
  }

  /**
   * Marks the article not liked, takes the like count from the request, then redraws its row.
   */
  public void update(ArticleLikeCountRequest request) {
    if(request == null || request.articleId == 0) {
      return;
    }

    int index = indexOfArticle(request.articleId);
    if(index >= 0) {
      Article article = articles.get(index);
      article.setLiked(false);
      article.setLikeSize(request.likeSize);
      notifyItemChanged(getHeaderCount() + index);
    }
  }

  /**
   * index is a list index without headers; out-of-range indices return null instead of throwing.
   */
  public Article getItem(int index) {
    if(index >= 0 && index < articles.size()) {
      return articles.get(index);
    }

    return null;
  }

  /**
   * A null url only clears the drawable, leaving the gray background. Otherwise any earlier
   * request is cancelled, and the image is center-cropped, optionally blurred with radius 16, then
   * given rounded corners of cornerRadius, with the placeholder shown while it loads.
   */
  private void loadImage(String url, ArticleHolder holder, boolean isBlur) {
    if (url != null) {
      Glide.clear(holder.ivBg);
      holder.ivBg.setImageDrawable(null);

      if (isBlur) {
        Glide.with(holder.ivBg.getContext()).load(Uri.parse(url)).placeholder(R.drawable.article_placeholder_bg).
                bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(holder.ivBg.getContext()), new BlurTransformation(holder.ivBg.getContext(), 16),
                        new RoundedCornersTransformation(holder.ivBg.getContext(), cornerRadius, 0)).into(holder.ivBg);
      } else {
        Glide.with(holder.ivBg.getContext()).load(Uri.parse(url)).placeholder(R.drawable.article_placeholder_bg).
                bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(holder.ivBg.getContext()), new RoundedCornersTransformation(holder.ivBg.getContext(), cornerRadius, 0)).into(holder.ivBg);
      }
    } else {
      holder.ivBg.setImageDrawable(null);
    }
  }

  /**
   * Inner class, so its click listeners read the adapter's current listener and showSomeone.
   */
  public final class ArticleHolder extends RecyclerView.ViewHolder  {
    @BindView(R.id.iv_bg)
    ImageView ivBg;

    @BindView(R.id.iv_cover)
    View ivCover;

    @BindView(R.id.tv_someone_icon)
    TextView tvSomeoneIcon;

    @BindView(R.id.rl_someone_icon)
    View rlSomeoneIcon;

    @BindView(R.id.tv_like_icon)
    View likeIcon;

    @BindView(R.id.iv_postcard_cover)
    View ivPostcardCover;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.rl_sound)
    View sound;

    @BindView(R.id.tv_sound_icon)
    TextView tvSoundIcon;

    @BindView(R.id.tv_sound_info)
    TextView tvSoundInfo;

    @BindView(R.id.ll_date)
    View date;

    @BindView(R.id.tv_date)
    TextView tvDate;

    @BindView(R.id.ll_emotion)
    View emotion;

    @BindView(R.id.tv_emotion)
    TextView tvEmotion;

    @BindView(R.id.ll_like)
    View like;

    @BindView(R.id.tv_like)
    TextView tvLike;

    @BindView(R.id.tv_like_size)
    TextView tvLikeSize;

    @BindView(R.id.ll_comment)
    View comment;

    @BindView(R.id.tv_comment_size)
    TextView tvCommentSize;

    public ArticleHolder(ArticleItemView view) {
      super(view);
      // Fills the @BindView fields from the item view before any bind uses them.
      ButterKnife.bind(this, view);

      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The tag is the article set in onBindView; with no Article tag or no listener, the
          // click is ignored.
          if (listener != null && view.getTag() != null && view.getTag() instanceof Article) {
            listener.onClickArticle((Article) view.getTag());
          }
        }
      });

      // The someone click listener is attached only when the adapter shows the icon.
      if(showSomeone) {
        rlSomeoneIcon.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (listener != null && view.getTag() != null && view.getTag() instanceof Article) {
              listener.onClickSomeone((Article) view.getTag());
            }
          }
        });
      }

      view.setArticleListener(listener);
    }
  }
}
