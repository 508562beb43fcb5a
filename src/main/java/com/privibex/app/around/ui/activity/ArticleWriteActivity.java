/*
 * Runs the screen for writing a new post or editing an existing one: text over a background image,
 * plus an optional emotion, a place or distance setting, and one kind of attachment (images, a
 * recorded or picked audio file, or a music track). Picked images start uploading through
 * PictureUpload right away. The image with order 1 is also darkened and blurred by BlurTask and
 * uploaded as the background, and each finished upload calls back into attachUploadedImages.
 * Tapping post fills draft and shows progressDialog. The article is then sent once every image has
 * a server id, or after any audio file is uploaded and its transcoding is polled to completion.
 * Unsent text of a new post is kept in preferences on pause and restored on the next create.
 * draft, images, uploadTasks and progressDialog are the shared state that decides when sending
 * actually happens.
 */
package com.privibex.app.around.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import jp.wasabeef.glide.transformations.BlurTransformation;
import app.ui.dialog.MessageDialog;
import app.image.AppLog;
import app.image.CommonUtils;
import app.image.ImageUtils;
import app.ui.picker.model.ImageItem;

import com.privibex.app.around.AppRestarter;
import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.R;
import com.privibex.app.around.common.TaskHandle;
import com.privibex.app.around.common.api.NavigationRouter;
import com.privibex.app.around.common.api.UserApi;
import com.privibex.app.around.common.widget.EmotionEmoticonTextView;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.ArticleRequest;
import com.privibex.app.around.model.AttachmentRequest;
import com.privibex.app.around.model.Emotion;
import com.privibex.app.around.model.FileInfo;
import com.privibex.app.around.model.HashtagInfo2;
import com.privibex.app.around.model.MusicTrack;
import com.privibex.app.around.model.OrderedPath;
import com.privibex.app.around.model.Place;
import com.privibex.app.around.model.TranscodeStatus;
import com.privibex.app.around.preference.AroundPreference;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.config.PictureUpload;
import com.privibex.app.around.interops.RestClient;
import com.privibex.app.around.ui.adapter.HashtagAdapter;
import com.privibex.app.around.ui.base.BaseActivity;
import com.privibex.app.around.ui.widget.FixSizeImageView;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.NetworkErrors;
import com.privibex.app.around.util.ToastUtil;
import com.privibex.app.around.util.app.AppUtils;
import com.privibex.app.around.util.app.PermissionHelper;
import com.privibex.app.around.util.screen.Named;
import com.privibex.lib.widget.EditTextPlus;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements PictureUploadListener so every image and background upload started here reports back
 * through onUploaded and onFailed on this activity.
 */
public class ArticleWriteActivity extends BaseActivity implements Named, PictureUpload.PictureUploadListener {

  /**
   * Intent extra keys shared with the caller and with the activities this screen opens;
   * THUMBNAIL_NUM, PLACE_TYPE, PLACE_DATA and IMAGES are read back from their results in
   * onActivityResult handlers.
   */
  public static final String CONTENT_HEIGHT = "content_height";
  public static final String ARTICLE_EDIT = "article_edit";
  public static final String FROM_WRITE_EMOTION = "from_write_emotion";
  public static final String THUMBNAIL_NUM = "thumbnail_num";
  public static final String PLACE_TYPE = "place_type";
  public static final String PLACE_DATA = "place_data";
  public static final String FROM_HASHTAG = "from_hashtag";
  public static final String FROM_HASHTAG_HINT = "from_hashtag_hint";
  public static final String IMAGES = "images";
  private boolean fromWriteEmotion = false;
  private Random random = new Random();
  /**
   * Pixel height applied to the content view in onCreate; taken from the intent, or 72% of the
   * screen height when the intent gives 0.
   */
  private int contentHeight;
  /**
   * Whether the article is sent with distance; handlePlaceResult and initLocationInfo set it, and
   * the post button clears it when GPS is off.
   */
  private boolean useDistance = true;
  /**
   * Line limits per page for updateLineCount, read from resources in initViews and lowered there
   * on screens wider than 9:16.
   */
  private int maxLines;
  private int maxExistAttachmentLines;
  /**
   * Request being built. It is non-null from onCreate only when an Article arrived in the intent
   * (edit mode, isEditing true); for a new post the post button creates it.
   */
  ArticleRequest draft;
  long initTime = 0;
  Emotion emotion = null;
  /**
   * Handle returned by the last article create or update call.
   */
  TaskHandle postRequest;
  /**
   * When true, onPause does not store the typed text in preferences.
   */
  boolean disableSave = false;
  @Inject
  ArticleRepository apiService;
  private RequestManager imageLoader;

  View rootLayout;
  View musicExistIcon;
  View recordExistIcon;
  private View recordView;
  private View bottomMenu;
  private View leftButton;
  EditTextPlus contentEditor;
  FixSizeImageView backgroundImageView;
  private View contentView;
  /**
   * Local copy of the application's background list; setBackgroundByIndex indexes into it and
   * refills it when it is empty.
   */
  ArrayList<FileInfo> backgrounds;
  /**
   * Path last passed to setBackground. The post button does nothing while it is null, and it is
   * restored as the background when images are cleared or music has no cover.
   */
  String backgroundImagePath;
  View postButton;
  View changeBackgroundButton;
  View changeBackgroundProgress;
  /**
   * Most recently scheduled hashtag check; an older HashtagRunnable compares itself to this field
   * and does nothing when it has been replaced.
   */
  HashtagRunnable hashtagRunnable;
  private TextView locationIcon;
  View hashtagLayout;
  ListView hashtagList;
  private TextView lineCountText;
  @Inject
  AppRestarter appRestarter;
  private EmotionEmoticonTextView emotionButton;
  private TextView imageCountText;
  View infoLayout;
  private View emotionInfoLayout;
  private EmotionEmoticonTextView infoEmotionIcon;
  private TextView infoEmotionName;
  private TextView locationInfoText;

  HashtagAdapter hashtagAdapter;
  /**
   * Current darken-and-blur job for the first picked image; cancelled whenever the picker opens
   * again or the screen finishes.
   */
  private ArticleWriteActivity.BlurTask blurTask = null;
  MessageDialog alertDialog = null;

  /**
   * Images chosen in the picker with their order; order 1 marks the image used for the blurred
   * background. Null or empty means no image attachment.
   */
  ArrayList<OrderedPath> images;
  /**
   * Uploads keyed by image path, so choosing the same path again reuses its task and its server id
   * instead of uploading twice.
   */
  private Hashtable<String, PictureUpload> uploadTasks = new Hashtable<String, PictureUpload>();
  /**
   * Upload of the blurred background bitmap, created on BlurTask's worker thread; its id stays -1L
   * until the server returns one, which holds back attachUploadedImages.
   */
  private PictureUpload blurUploadTask;
  /**
   * Progress dialog shown after tapping post. While it is showing, a finished upload in
   * attachUploadedImages goes on to send the article.
   */
  MessageDialog progressDialog = null;
  private MessageDialog choiceDialog = null;
  /**
   * Created during field initialisation on the main thread, so its delayed message is handled
   * there.
   */
  final TimeoutHandler timeoutHandler = new TimeoutHandler(this);

  long autoCompleteInterval = AroundApplication.config().getAuto_complete_request_interval();
  ViewTreeObserver.OnGlobalLayoutListener layoutListener;
  private Place place = null;
  /**
   * Location choice reported by the place screen or derived from the draft; onResume forces Off
   * when no location is available.
   */
  private PlaceStatus placeStatus = PlaceStatus.Distance;
  private boolean placeHintDefault = true;
  /**
   * Set before a permission check so onRequestPermissionsResult can resume the action;
   * resetPermissionFlags clears the picture and record flags on every touch down and in onStop.
   */
  private boolean pendingPictureRequest = false;
  private boolean pendingRecordRequest = false;
  private boolean pendingAudioFileRequest = false;
  /**
   * Lower-cased tag text under the cursor that was last sent to the hashtag search; null when the
   * cursor is not in a tag.
   */
  String hashtag;
  /**
   * Tag from the FROM_HASHTAG extra; sendNewArticle appends it to the content of a new post.
   */
  String hashtagParam = null;
  private String hashtagHint = null;

  MusicTrack music;

  long startTime = 0L;
  /**
   * Audio to upload, from either the recorder or the file picker; non-null also counts as a voice
   * attachment for the button checks.
   */
  File recordFile;
  /**
   * True once an audio file came from the file picker; passed to the upload call alongside the
   * file.
   */
  boolean isFileAudio = false;
  /**
   * Stays null unless a result reported a duration above 0; a later result with 0 keeps the
   * earlier value.
   */
  private Long audioDuration = null;
  private Subscription uploadSubscription;
  private Subscription transcodeSubscription;
  /**
   * Number of transcode polls made by retryAudioTranscode; once it reaches maxRetries the next
   * call reports an error instead of polling.
   */
  private int retryCount = 0;
  private final int maxRetries = 10;

  /**
   * Location setting for the article: send distance, send a chosen place, or send neither.
   */
  public enum PlaceStatus {Distance, Place, Off}

  /**
   * Used by retryAudioTranscode as the delay in seconds before each transcode status request.
   */
  private final int defaultRetryLimit = 3;

  /**
   * Background job that builds a darkened, blurred copy of an image, starts uploading it as the
   * background picture and then shows it in backgroundImageView.
   */
  protected class BlurTask extends AsyncTask<Void, Void, Bitmap> {
    private final String imagePath;

    public BlurTask(String imagePath) {
      this.imagePath = imagePath;
    }
    
    /**
     * Loads the image through ImageUtils and draws it onto a new ARGB_8888 bitmap under a dark
     * overlay, then blurs that bitmap in place with RenderScript. Returns null when loading fails,
     * when the app has no current activity, or when the drawing step throws.
     */
    private Bitmap blurBitmap() {
      Bitmap source;
      try {
        source = ImageUtils.getBitmapFromUri(ArticleWriteActivity.this, Uri.parse(imagePath), 4);
      } catch (ImageUtils.SamplingLimitException e) {
        return null;
      } catch (ImageUtils.ImageSizeException e) {
        return null;
      }
      // No current activity means the screen is going away, so no bitmap is produced and
      // doInBackground starts no upload.
      if (AroundApplication.getInstance().getActivity() == null || source == null) {
        return null;
      }
      Bitmap bitmap;
      final RenderScript rs;
      try {
        rs = RenderScript.create(ArticleWriteActivity.this
            .getApplicationContext());

        // Retrieve dimmed background image
        bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
            Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(source, 0, 0, paint);
        // Paints black at alpha 130 of 255 over the whole image, darkening it before the blur.
        canvas.drawARGB(130, 0, 0, 0);
        // The source is no longer needed once it is drawn into the new bitmap, so its pixels are
        // released right away.
        source.recycle();
      } catch (Exception e) {
        AppLog.d(ArticleWriteActivity.class.getSimpleName() + " - " + e.toString());
        return null;
      }
      // A failure in the blur stage is only logged; the darkened but unblurred bitmap is still
      // returned and uploaded.
      try {
        final Allocation input = Allocation.createFromBitmap(rs, bitmap);
        final Allocation output = Allocation.createTyped(rs, input.getType());
        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur
            .create(rs, Element.U8_4(rs));
        script.setInput(input);
        // ScriptIntrinsicBlur accepts radii above 0 and up to 25.
        script.setRadius(12f);
        script.forEach(output);
        // Copies the blurred result back into the same bitmap, so the returned object is the one
        // that was drawn on.
        output.copyTo(bitmap);
        rs.destroy();
      } catch (Exception e) {
        AppLog.d(ArticleWriteActivity.class.getSimpleName() + " - " + e.toString());
      }

      return bitmap;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
      // The upload is created here on the worker thread, before onPostExecute runs, so
      // blurUploadTask is already set by the time attachUploadedImages checks the task's status.
      Bitmap blurredBitmap = null;
      if (!isCancelled()) {
        blurredBitmap = blurBitmap();
      }
      if (blurredBitmap != null) {
        blurUploadTask = new PictureUpload(ArticleWriteActivity.this, PictureUpload.CandidateType.BLUR, null,
            ArticleWriteActivity.this);
        // The upload gets its own Bitmap made from the blurred one, separate from the one shown in
        // onPostExecute.
        blurUploadTask.bitmap = Bitmap.createBitmap(blurredBitmap);
        blurUploadTask.start();
      }

      return blurredBitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
      // A cancelled task never touches the view, so a stale blur cannot replace a newer
      // background.
      if (isCancelled()) {
        return;
      }
      if (bitmap != null) {
        // Any exception from setting the bitmap is ignored, leaving the previous background in
        // place.
        try {
          backgroundImageView.setImageBitmap(bitmap);
        } catch (Exception e) {
        }
      }
    }
  }

  public ArticleWriteActivity() {
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (AroundApplication.getInstance().isAnimating()) {
      return true;
    }
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      resetPermissionFlags();
      if (CommonUtils.isOutOfBounds(ev, hashtagList)) {
        hashtagLayout.setVisibility(View.INVISIBLE);
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public void finish() {
    super.finish();

    cancelTasks2();
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    if (contentEditor != null) {
      InputMethodManager imm = (InputMethodManager) contentEditor.getContext().getSystemService(
          Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(contentEditor.getWindowToken(), 0);
      contentEditor.clearFocus();
    }
    overridePendingTransition(0, 0);
  }

  @Override
  public String getName() {
    return Named.ScreenName.ArticleWrite.name();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode != RESULT_OK) {
      return;
    }
    if (requestCode == AroundConfig.ActivityName.EmotionSearchActivity.ordinal()) {
      handleEmotionResult(data);
    } else if (requestCode == AroundConfig.ActivityName.ThumbnailChoiceActivity.ordinal()) {
      handleThumbnailResult(data);
    } else if (requestCode == AroundConfig.ActivityName.PlaceActivity.ordinal()) {
      handlePlaceResult(data);
    } else if (requestCode == AroundConfig.ActivityName.ImagePickerActivity.ordinal()) {
      handleImagePickerResult(data);
    } else if (requestCode == AroundConfig.ActivityName.VoiceRecordActivity.ordinal()) {
      handleVoiceResult(data);
    } else if (requestCode == AroundConfig.ActivityName.AudioFilePickerActivity.ordinal()) {
      handleAudioFileResult(data);
    } else if (requestCode == AroundConfig.ActivityName.SearchMusicActivity.ordinal()) {
      handleMusicResult(data);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    overridePendingTransition(0, 0);

    AroundApplication.getInstance().startLocationUpdates();

    imageLoader = Glide.with(this);

    final Intent intent = getIntent();
    if (intent != null) {
      contentHeight = intent.getIntExtra(CONTENT_HEIGHT, 0);
      fromWriteEmotion = intent.getBooleanExtra(FROM_WRITE_EMOTION, false);
      hashtagParam = intent.getStringExtra(FROM_HASHTAG);
      hashtagHint = intent.getStringExtra(FROM_HASHTAG_HINT);
      Serializable serializableExtra = intent.getSerializableExtra(
          "com.privibex.app.around.data.domain.Article");
      if (serializableExtra instanceof Article) {
        Article article = (Article) serializableExtra;
        draft = new ArticleRequest(article);
        draft.isEditing = true;
        emotion = article.getEmotion();
      }
    }

    // With no height from the caller, a 1920 px screen gives (int)(1920 × 0.72) = 1382 px; a
    // screen height of 0 still gives 0, which ends the activity.
    if (contentHeight == 0) {
      // 컨텐츠 높이를 받지 못했을시 화면 높이의 72%로 지정
      contentHeight = (int) ((float) AroundApplication.getInstance().getScreenHeight() * 0.72f);
      if (contentHeight == 0) {
        // 이전화면 크기를 알 수 없어 액티비티 종료
        finish();
        return;
      }
    }

    // Injection comes after the early finish, so apiService and appRestarter are only set when the
    // activity goes on.
    activityComponent().inject(this);

    setContentView(R.layout.activity_article_write);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      getWindow().getDecorView()
          .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    if (AroundApplication.user() == null) {
      Analytics.sendGaError("user null !!!");
      appRestarter.restart();
      return;
    }

    initViews();
    AroundApplication.getInstance().adjustLayoutAll(this);
    // bg/contentHeight
    contentView.getLayoutParams().height = contentHeight;
    contentView.requestLayout();

    // No cached background list yet: changing the background is disabled, and a key-blocking
    // progress dialog, separate from the progressDialog field, is shown while the list is
    // requested. The listener receives that dialog.
    if (AroundApplication.getInstance().getBgList() == null) {
      changeBackgroundButton.setEnabled(false);
      final MessageDialog progressDialog = new MessageDialog(this, MessageDialog.DialogType.PROGRESS);
      progressDialog.setOnKeyListener(new ArticleWriteKeyBlockListener(this));
      progressDialog.setMessage(getString(R.string.wait_please));
      progressDialog.setCanceledOnTouchOutside(false);
      progressDialog.show();
      NavigationRouter.backgrounds(0, new ArticleWriteBgListListener(this, progressDialog));
    } else {
      backgrounds = new ArrayList<FileInfo>(AroundApplication.getInstance().getBgList());
      // Only a new post picks a random background (-1); in edit mode the draft's own background is
      // applied below.
      if (draft == null) {
        setBackgroundByIndex(-1);
      }
    }

    // 수정 일때의 draft 처리
    if (draft != null) {
      // Editing an article with music: the blurred cover is shown, but backgroundImagePath is
      // still taken from the draft, so the post keeps its stored background path.
      int preMusicSize = draft.preMusicSize;
      String preMusicCoverImageUrl = draft.preMusicCoverImageUrl;
      if (preMusicSize > 0 && preMusicCoverImageUrl != null) {
        if (draft.getBackground() != null
            && draft.getBackground().type == Article.Background.BackgroundType.Image) {
          backgroundImagePath = draft.getBackground().image;
        }
        final Uri imageUri = Uri.parse(preMusicCoverImageUrl);
        Glide.with(this)
            .load(imageUri)
            .placeholder(R.color.bg)
            .centerCrop()
            .dontAnimate()
            .bitmapTransform(new BlurTransformation(this, 16))
            .into(backgroundImageView);

        changeBackgroundButton.setVisibility(View.VISIBLE);
        changeBackgroundProgress.setVisibility(View.INVISIBLE);
      } else if (draft.getBackground() != null
          && draft.getBackground().type == Article.Background.BackgroundType.Image) {
        setBackground(draft.getBackground().image);
      }
    }

    startTime = System.currentTimeMillis();

    // Opened with FROM_WRITE_EMOTION set, the emotion picker is launched straight away and its
    // result arrives in handleEmotionResult.
    if (fromWriteEmotion) {
      Intent emotionIntent = new Intent(this, EmotionSearchActivity.class);
      emotionIntent.putExtra("caller", EmotionSearchActivity.CallerType.ArticleWrite);
      startActivityForResult(emotionIntent, AroundConfig.ActivityName.EmotionSearchActivity.ordinal());
    }
  }

  @Override
  protected void onDestroy() {
    if (uploadSubscription != null) uploadSubscription.unsubscribe();
    if (transcodeSubscription != null) transcodeSubscription.unsubscribe();
    super.onDestroy();
  }

  @Override
  public void onFailed(PictureUpload task, ApiResponse error, Exception exception) {
    if (task == null) {
      return;
    }
    if (exception != null) {
      task.retried = true;
      if (exception instanceof ImageUtils.ImageSizeException) {
        if (progressDialog != null && progressDialog.isShowing()) {
          progressDialog.dismiss();
        }
        MessageDialog alertDialog = new MessageDialog(this);
        alertDialog.setTitle(String.format(getString(R.string.alert_image_info_title), task.order));
        alertDialog.setMessage(getString(R.string.image_size_invalid));
        alertDialog.setPositiveButton(getString(R.string.confirm));
        alertDialog.show();
      } else if (exception instanceof ImageUtils.SamplingLimitException) {
        if (progressDialog != null && progressDialog.isShowing()) {
          progressDialog.dismiss();
        }
        MessageDialog alertDialog = new MessageDialog(this);
        alertDialog.setTitle(String.format(getString(R.string.alert_image_info_title), task.order));
        alertDialog.setMessage(getString(R.string.system_memory_not_enough));
        alertDialog.setPositiveButton(getString(R.string.confirm));
        alertDialog.show();
      }
    } else {
      // 한 번만 재시도
      if (!task.retried) {
        task.retried = true;
        task.start();
      } else {

        if (progressDialog != null && progressDialog.isShowing()) {
          progressDialog.dismiss();
          AppUtils.onFailure(error, getString(R.string.failed_image_upload));
        }
      }
    }

  }

  @Override
  protected void onPause() {
    super.onPause();

    if (hashtagLayout != null) {
      hashtagLayout.setVisibility(View.INVISIBLE);
    } else {
      finish();
      return;
    }
    RestClient.getInstance().setTimeout(10000);
    if (contentEditor != null) {
      InputMethodManager imm = (InputMethodManager) contentEditor.getContext().getSystemService(
          Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(contentEditor.getWindowToken(), 0);
      contentEditor.clearFocus();
    }
    // 저장하지 않았고, 수정모드가 아닐경우에 로컬 temp에 입력값 저장
    if (contentEditor != null && contentEditor.getText() != null && contentEditor.getText().length() > 0) {
      boolean isEditing = (draft != null && draft.isEditing);
      if (!isEditing && !disableSave) {
        AroundPreference.getInstance().putString(this, AroundConfig.PreferenceKey.KEY_POST_CONTENT.name(),
            contentEditor.getText().toString());
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (requestCode == 1) {
      if (pendingPictureRequest && PermissionHelper.hasPermissionStorage()) {
        pendingPictureRequest = false;
        openImagePicker();
      } else if (pendingAudioFileRequest && PermissionHelper.hasPermissionStorage()) {
        pendingAudioFileRequest = false;
        pickAudioFile();
      }
    } else if (requestCode == 3
        || requestCode == 4
        || requestCode == 5) {
      if (pendingRecordRequest && PermissionHelper.hasPermissionRecord()) {
        pendingRecordRequest = false;
        startVoiceRecord();
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    RestClient.getInstance().setTimeout(20000);
    if (contentEditor != null) {
      contentEditor.requestFocus();
    }
    if (infoLayout != null) {
      infoLayout.setVisibility(View.VISIBLE);
    }

    if (locationIcon != null && locationInfoText != null) {
      // GPS가 켜져 있고 위치 정보를 받았거나, 장소가 선택된 경우
      if (CommonUtils.isOnGps(this) && AroundApplication.getInstance().getLatitude(false) != null
          || place != null) {
        // place있으면 표시 안하면 거리표시 setting
        if (place != null) {
          locationIcon.setText(R.string.icon_location);
          locationIcon.setSelected(true);
          locationInfoText.setText(place.name);
        } else if (useDistance) {
          locationIcon.setText(R.string.icon_location);
          locationIcon.setSelected(false);
          locationInfoText.setText(R.string.distance_location_info);
        } else {
          locationIcon.setText(R.string.icon_location_off);
          locationIcon.setSelected(false);
          locationInfoText.setText(R.string.no_location_desc);
        }
      } else {
        // 위치 정보 없음 -> 장소 선택 정보 무시
        place = null;
        placeStatus = PlaceStatus.Off;
        locationIcon.setText(R.string.icon_location_off);
        locationIcon.setSelected(false);
        locationInfoText.setText(R.string.no_location_desc);
      }
    }
    updateLineCount();
  }

  @Override
  protected void onStart() {
    super.onStart();
    Analytics.sendGaScreen(getName());
  }

  @Override
  protected void onStop() {
    super.onStop();
    resetPermissionFlags();
  }

  @Override
  public void onUploaded(PictureUpload task) {
    if (images != null) {
      attachUploadedImages();
    }
  }

  /**
   * Appends the entry hashtag on a new line, so content "hi" with hashtagParam "cafe" becomes
   * "hi\n#cafe". Requires draft to be non-null, which the post button guarantees.
   */
  private void sendNewArticle() {
    if (hashtagParam != null && !hashtagParam.isEmpty()) {
      String text = draft.getContent();
      if (text != null) {
        text = String.format("%s\n#%s", text, hashtagParam);
        draft.setContent(text);
      }
    }
    postRequest = com.privibex.app.around.common.api.Analytics.articles(draft, useDistance, 0, new ArticleWriteSubmitListener(ArticleWriteActivity.this));
  }

  private void sendEditedArticle() {
    postRequest = UserApi.articles(draft, useDistance, 0, new ArticleWriteExchangeListener(this));
  }

  private void resetPermissionFlags() {
    pendingPictureRequest = false;
    pendingRecordRequest = false;
  }

  /**
   * Starts uploads that have no server id and whose start flag is false; tasks already running or
   * finished are left alone.
   */
  private void startPendingUploads() {
    for (OrderedPath image : images) {
      PictureUpload task = uploadTasks.get(image.path);
      if (task != null && task.id == -1L && !task.start) {
        task.start();
      }
    }
  }

  //  오디오선택시 다이얼로그 띄우기
  private void showAudioChoiceDialog() {
    String[] options = new String[] {getString(R.string.do_recording), getString(R.string.do_add_record_file)};
    choiceDialog = new MessageDialog(this);
    choiceDialog.setTitle(R.string.audio_choice_dialog_title);
    choiceDialog.setItems(options, true, true, (view, v, position, id) -> {
          MessageDialog.dismiss(choiceDialog);
          if (position == 0) {
            startVoiceRecord();
          } else if (position == 1) {
            pickAudioFile();
          }
        }
    );
    choiceDialog.show();
  }

  /**
   * Creates a dialog only when none is showing, so repeated taps reuse the one on screen. After
   * TimeoutHandler.WAIT_TIME (20 s) the handler removes the dialog's key listener.
   */
  private void showProgressDialog() {
    if (progressDialog == null || !progressDialog.isShowing()) {
      progressDialog = new MessageDialog(this, MessageDialog.DialogType.PROGRESS);
      progressDialog.setMessage(getString(R.string.wait_please));
      progressDialog.setOnKeyListener(new ArticleWriteKeyBlockListener2(this));
      progressDialog.setCanceledOnTouchOutside(false);
      progressDialog.setOnDismissListener(new ArticleWriteDismissListener(this));
      progressDialog.show();
      timeoutHandler.sendEmptyMessageDelayed(TimeoutHandler.MESSAGE_WAIT, TimeoutHandler.WAIT_TIME);
    }
  }

  /**
   * Shows the cursor's page and the page count, with a page size that depends on whether images
   * are attached. Example: page size 10, cursor on line index 14 and 23 lines give ceil(15/10) = 2
   * and ceil(23/10) = 3, so "2 / 3".
   */
  final void updateLineCount() {
    if (contentEditor == null || lineCountText == null) {
      return;
    }
    int maxLineCount;
    // 새 글 또는 이미지가 아닌 첨부파일 수정
    if (draft == null
        || !draft.isEditing
        || draft.prePictureSize <= 0) {
      // 파일 또는 이미지 존재
      if (images == null || images.isEmpty()) {
        maxLineCount = maxLines;
      } else {
        maxLineCount = getResources().getInteger(R.integer.max_exist_attachment_line);
      }
    } else {
      // 이미지 수정
      maxLineCount = getResources().getInteger(R.integer.max_exist_attachment_line);
    }
    // Same reduction as in initViews: a width-to-height ratio of 0.75 gives reduceRate 0.1875 and
    // (int)(10 × 0.2575) = 2 fewer lines; ratios up to 0.6625 change nothing.
    if (AroundApplication.getInstance().getHorizontalToVerticalRatio() > 0.5625f) { // 9:16
      float reduceRate = AroundApplication.getInstance().getHorizontalToVerticalRatio() - 0.5625f;
      if (reduceRate > 0.1f) {
        maxLineCount = maxLineCount - (int) (10 * (reduceRate + 0.07f));
      }
    }
    // Keeps the divisor below at least 1 so the division cannot fail on a tiny screen.
    maxLineCount = Math.max(maxLineCount, 1);

    int currentLine = CommonUtils.getCurrentCursorLine(contentEditor);
    // Integer ceiling of (cursor line + 1) / page size, never below 1; the count below uses the
    // same formula with the line count, so an empty editor shows "1 / 1".
    int currItem = Math.max((currentLine + 1) / maxLineCount + ((currentLine + 1) % maxLineCount > 0 ? 1 : 0), 1);
    int lineCount = contentEditor.getLineCount();
    int totItem = Math.max(lineCount / maxLineCount + (lineCount % maxLineCount > 0 ? 1 : 0), 1);
    lineCountText.setText(String.format(Locale.getDefault(), "%,d / %,d", currItem, totItem));
  }

  private void submitArticle() {
    showProgressDialog();
    // upload 할 이미지 가 있을 경우 업로드 마치면 article 등록
    if (images != null && !images.isEmpty()) {
      // 아직 시작하지 않은 이미지 업로드 시작
      startPendingUploads();
      // 이미 업로드 된 이미지 가져 오기
      attachUploadedImages();
    } else {
      // 없음 바로 article upload
      uploadAndPostArticle();
    }
  }

  /**
   * The returned number is an index into backgrounds; -1 (no extra) leaves the background
   * unchanged.
   */
  private void handleThumbnailResult(Intent data) {
    if (data == null) {
      return;
    }
    changeBackgroundButton.setSelected(true);
    int num = data.getIntExtra(THUMBNAIL_NUM, -1);
    if (num != -1) {
      setBackgroundByIndex(num);
    }
  }

  /**
   * Choosing Place leaves useDistance as it was and stores the place only if a Place object came
   * back. Distance and Off both clear the place and set useDistance to true or false.
   */
  private void handlePlaceResult(Intent data) {
    if (data == null) {
      return;
    }
    Serializable serializableExtra = data.getSerializableExtra(PLACE_TYPE);
    if (serializableExtra instanceof PlaceStatus) {
      placeStatus = (PlaceStatus) serializableExtra;
      if (placeStatus == PlaceStatus.Place) {
        Serializable placeData = data.getSerializableExtra(PLACE_DATA);
        if (placeData != null && placeData instanceof Place) {
          place = (Place) placeData;
        }
      } else {
        place = null;
        if (placeStatus == PlaceStatus.Distance) {
          useDistance = true;
        } else if (placeStatus == PlaceStatus.Off) {
          useDistance = false;
        }
      }
    }
  }

  /**
   * The track becomes the music attachment and its blurred cover replaces the visible background,
   * while backgroundImagePath keeps the real background.
   */
  private void handleMusicResult(Intent data) {
    if (data == null) {
      return;
    }
    final Serializable music = data.getSerializableExtra("search_data");
    if (music instanceof MusicTrack) {
      this.music = (MusicTrack) music;
      musicExistIcon.setVisibility(View.VISIBLE);
      setCoverImage(this.music);
    }
  }

  /**
   * A missing or deleted file shows a toast and keeps any earlier recording; an existing file
   * becomes the voice attachment.
   */
  private void handleVoiceResult(Intent data) {
    if (data == null) {
      return;
    }
    String recordFileName = data.getStringExtra("file_name");
    long duration = data.getLongExtra("duration", 0);
    if (duration > 0) {
      audioDuration = Long.valueOf(duration);
    }
    if (recordFileName != null) {
      File file = new File(recordFileName);
      if (file.exists()) {
        this.recordFile = file;
        recordExistIcon.setVisibility(View.VISIBLE);
      } else {
        ToastUtil.show(R.string.invalid_record_file);
      }
    }
  }

  /**
   * When permission is already granted the flag is cleared at once; otherwise it stays set for
   * onRequestPermissionsResult.
   */
  private void pickAudioFile() {
    pendingAudioFileRequest = true;
    if (PermissionHelper.hasPermissionStorageAndRequest()) {
      pendingAudioFileRequest = false;
      startActivityForResult(new Intent(this, AudioFilePickerActivity.class), AroundConfig.ActivityName.AudioFilePickerActivity.ordinal());
    }
  }

  private void startVoiceRecord() {
    pendingRecordRequest = true;
    if (PermissionHelper.hasPermissionRecordAndRequest()) {
      pendingRecordRequest = false;
      // Without a keyboard height (the keyboard is not showing), it is measured first. The
      // recorder opens once the measurement reports back.
      if (keyboardHeight <= 100) {
        CalculateKeyboardHeightActivity.sSizeChangedListener = new ArticleWriteKeyboardHeightListener(this);
        startActivity(new Intent(this, CalculateKeyboardHeightActivity.class));
        return;
      }
      openVoiceRecord();
    }
  }

  /**
   * Tells the recorder how tall its panel should be: keyboard height plus the bottom menu, e.g.
   * 700 + 120 = 820 px; without the menu it is the keyboard height alone.
   */
  void openVoiceRecord() {
    Intent intent = new Intent(this, VoiceRecordActivity.class);
    int bodyHeight = keyboardHeight;
    if (bottomMenu != null) {
      bodyHeight += bottomMenu.getHeight();
    }
    intent.putExtra("body_height", bodyHeight);
    startActivityForResult(intent, AroundConfig.ActivityName.VoiceRecordActivity.ordinal());
  }

  /**
   * Run by TimeoutHandler after the wait; removing the listener lets keys reach the progress
   * dialog again.
   */
  private void detachProgressKeyListener() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.setOnKeyListener(null);
    }
  }

  /**
   * initTopBar must run before the text restore below because it creates postButton, and before
   * updateEmotionInfo because it creates emotionButton. The line limits are set before
   * initLineCounter posts the first count.
   */
  private void initViews() {
    contentEditor = (EditTextPlus) findViewById(R.id.et_input);
    final View toolbarMode = findViewById(R.id.layout_actionbar);
    ActionMode.Callback actionModeCallback = new SelectionActionModeCallback(toolbarMode);
    contentEditor.setCustomSelectionActionModeCallback(actionModeCallback);
    rootLayout = findViewById(R.id.layout_article_write);
    // 상단 bar
    initTopBar();
    // bottom menu
    initBottomMenu();
    AppUtils.setTranslucentStyle(findViewById(R.id.status_bar_space));
    AppUtils.setTranslucentStyle(findViewById(R.id.content_status_bar_space));

    hashtagLayout = findViewById(R.id.ll_hashtags);
    hashtagAdapter = new HashtagAdapter(ArticleWriteActivity.this, R.layout.hashtag_item);
    hashtagList = (ListView) findViewById(R.id.lv_hashtags);
    hashtagList.setAdapter(hashtagAdapter);
    hashtagList.setOnItemClickListener(new ArticleWriteItemClickListener(this));

    contentView = findViewById(R.id.content);
    // The editor is sized to 72% of the screen height whatever contentHeight is.
    contentEditor.getLayoutParams().height = (int) (0.72f * AroundApplication.getInstance().getScreenHeight());
    contentEditor.requestFocus();
    // Text source by priority: the edited article's content, then (for hashtag entry) only the
    // hint, then the text kept in preferences. Loaded text also enables the post button, which
    // initTopBar left disabled.
    if (draft != null && draft.isEditing && draft.getContent() != null) {
      contentEditor.setText(draft.getContent());
      postButton.setEnabled(true);
      contentEditor.setSelection(contentEditor.length());
    } else if (hashtagParam != null) {
      if (hashtagHint != null) {
        contentEditor.setHint(hashtagHint);
      }
    } else {
      final String text = AroundPreference.getInstance().getString(this,
          AroundConfig.PreferenceKey.KEY_POST_CONTENT.name(), null);
      if (text != null && !text.isEmpty()) {
        contentEditor.setText(text);
        postButton.setEnabled(true);
        contentEditor.setSelection(contentEditor.length());
      }
    }
    maxLines = getResources().getInteger(R.integer.max_line);
    maxExistAttachmentLines = getResources().getInteger(R.integer.max_exist_attachment_line);
    // 줄 맞춤과 관련된 로직이며 화면사이즈가 16:9보다 클 경우 maxLine조정
    if (AroundApplication.getInstance().getHorizontalToVerticalRatio() > 0.5625f) { // 9:16
      float reduceRate = AroundApplication.getInstance().getHorizontalToVerticalRatio() - 0.5625f;
      if (reduceRate > 0.1f) {
        int reduceLine = (int) (10 * (reduceRate + 0.07f));
        maxLines = maxLines - reduceLine;
        maxExistAttachmentLines = maxExistAttachmentLines - reduceLine;
      }
    }
    initLineCounter();
    initTime = System.currentTimeMillis();
    // 글내용 변화에 관련 처리
    contentEditor.addTextChangedListener(new ArticleWriteTextWatcher(this));
    // info area
    infoLayout = findViewById(R.id.rl_info);
    // emotion
    emotionInfoLayout = findViewById(R.id.ll_info_emotion);
    infoEmotionIcon = (EmotionEmoticonTextView) findViewById(R.id.tv_info_emotion_icon);
    infoEmotionName = (TextView) findViewById(R.id.tv_info_emotion);
    updateEmotionInfo();
    initLocationInfo();

    // Posted so the runnable runs after the first layout pass of the content root.
    final View currentFocus = getWindow().getDecorView().findViewById(android.R.id.content);
    currentFocus.post(new ArticleWriteLayoutRunnable(this, currentFocus));
  }

  /**
   * Posting the first count waits for the editor's layout; a TextView reports 0 lines before it
   * has one.
   */
  private void initLineCounter() {
    lineCountText = (TextView) findViewById(R.id.tv_info_page);
    contentEditor.post(new ArticleWriteRefreshRunnable(this));
    // 텍스트 선택변경 함수 전달
    contentEditor.addOnSelectionChangedListener(new ArticleWriteSelectionListener(this));
  }

  /**
   * Starts at 0, then takes the keyboard_height dimension and later measured values through
   * updateKeyboardHeight, which ignores anything up to 100.
   */
  int keyboardHeight = 0;

  /**
   * Every menu button gets its own listener object holding this activity. The attachment
   * indicators start hidden and are shown again for an edited article's existing attachment.
   */
  private void initBottomMenu() {
    bottomMenu = findViewById(R.id.rl_bottom_menu);
    // 키보드 height 세팅
    updateKeyboardHeight((int) getResources().getDimension(R.dimen.keyboard_height));
    // 키보드 변화 감지
    observeKeyboardHeight(bottomMenu);
    // 사진등록
    findViewById(R.id.rl_image_picker).setOnClickListener(new ArticleWriteSaveListener(this));
    // 음성파일 등록
    recordView = findViewById(R.id.rl_record);
    recordView.setOnClickListener(new ArticleWriteCancelListener(this));
    // 노래검색
    findViewById(R.id.rl_music).setOnClickListener(new ArticleWriteDiscardListener(this));
    // hashTag
    findViewById(R.id.rl_hashtag).setOnClickListener(new HashtagClickListener(this));

    imageCountText = (TextView) findViewById(R.id.tv_image_picker_count);
    imageCountText.setVisibility(View.INVISIBLE);
    recordExistIcon = findViewById(R.id.tv_record_exist);
    recordExistIcon.setVisibility(View.INVISIBLE);
    musicExistIcon = findViewById(R.id.tv_music_exist);
    musicExistIcon.setVisibility(View.INVISIBLE);

    // 수정할 때 기등록된 첨부파일 관련 표시
    if (draft != null && draft.isEditing) {
      if (draft.prePictureSize > 0) {
        imageCountText.setVisibility(View.VISIBLE);
        imageCountText.setText(String.valueOf(draft.prePictureSize));
      } else if (draft.preVoiceSize > 0) {
        recordExistIcon.setVisibility(View.VISIBLE);
      } else if (draft.preMusicSize > 0) {
        musicExistIcon.setVisibility(View.VISIBLE);
      }
    }
  }

  // 선택된 감정 표시
  private void updateEmotionInfo() {
    emotionInfoLayout.setVisibility(View.INVISIBLE);
    if (emotion != null) {
      emotionInfoLayout.setVisibility(View.VISIBLE);
      emotionButton.setSelected(true);
      emotionButton.setEmoticon(emotion.getEmoticon());
      infoEmotionIcon.setEmoticon(emotion.getEmoticon());
      infoEmotionName.setText(emotion.getName());
    }
  }

  private void initTopBar() {
    // topbar 닫기 버튼 초기화
    leftButton = findViewById(R.id.left);
    leftButton.setOnClickListener(new ArticleWriteCloseClickListener(this));
    // 감정아이콘 버튼 초기화
    emotionButton = (EmotionEmoticonTextView) findViewById(R.id.tv_emotion);
    emotionButton.setEmoticon(null);
    emotionButton.setOnClickListener(new ArticleWriteEmotionClickListener(this));
    // 배경 변경 버튼
    changeBackgroundButton = findViewById(R.id.tv_change_bg);
    if (draft != null) {
      changeBackgroundButton.setSelected(true);
    }
    changeBackgroundProgress = findViewById(R.id.pb_change_progress);
    backgroundImageView = (FixSizeImageView) findViewById(R.id.iv_bg);
    changeBackgroundButton.setOnClickListener(new BackgroundChoiceClickListener(this));
    // 위치정보 아이콘 select or un-select
    locationIcon = (TextView) findViewById(R.id.tv_location);
    findViewById(R.id.rl_location).setOnClickListener(new ArticleWriteUploadListener(this));

    postButton = findViewById(R.id.tv_post);
    postButton.setEnabled(false);
    // Does nothing while the text is blank after trimming or no background path is known.
    // Otherwise it fills draft with the trimmed text and an image background, turns distance off
    // when GPS is off (ignoring any error from that check), then edits or posts depending on
    // draft.isEditing.
    postButton.setOnClickListener(v -> {
      if (contentEditor.getText() == null || contentEditor.getText().toString().trim().length() < 1) {
        return;
      }
      if (backgroundImagePath == null) {
        return;
      }
      if (draft == null) {
        draft = new ArticleRequest();
      }

      if (contentEditor.getText() != null) {
        draft.setContent(contentEditor.getText().toString().trim());
      }
      Article.Background background = new Article.Background();
      background.type = Article.Background.BackgroundType.Image;
      background.image = backgroundImagePath;
      draft.setBackground(background);
      // GPS가 꺼져 있으면 거리 정보 사용 안함
      try {
        if (!CommonUtils.isOnGps(this)) {
          useDistance = false;
        }
      } catch (Exception e) {
        // nothing
      }
      if (draft != null && draft.isEditing) {
        submitEditedArticle();
      } else {
        submitArticle();
      }
    });

  }

  /**
   * In edit mode the location state comes from the draft: a place wins, then a stored distance,
   * otherwise location is off.
   */
  private void initLocationInfo() {
    // 위치정보 아이콘 초기화 위치정보 데이터
    locationInfoText = (TextView) findViewById(R.id.tv_location_info);
    locationIcon = (TextView) findViewById(R.id.tv_location);
    findViewById(R.id.rl_location).setOnClickListener(new ArticleWriteSubmitClickListener(this));
    // 수정 article
    if (draft != null) {
      if (draft.place != null) {
        useDistance = true;
        place = draft.place;
        placeStatus = PlaceStatus.Place;
      } else if (draft.distance != null) {
        useDistance = true;
        placeStatus = PlaceStatus.Distance;
      } else {
        useDistance = false;
        placeStatus = PlaceStatus.Off;
      }
    }
  }

  // 음악 파일 존재 유무
  private boolean hasMusicAttachment() {
    return music != null || (draft != null && draft.isEditing && draft.preMusicSize > 0);
  }

  // 이미지 파일 존재 유무
  private boolean hasImageAttachment() {
    return (images != null && images.size() > 0) || (draft != null && draft.isEditing && draft.prePictureSize > 0);
  }

  // 음성 파일의 존재 유무
  private boolean hasVoiceAttachment() {

    return recordFile != null || (draft != null && draft.isEditing && draft.preVoiceSize > 0);
  }
  // 이미지 처리 작업 중단 및 초기화
  private void cancelTasks2() {
    // blurTask(배경채우기용 이미지) Task 취소
    CommonUtils.safelyCancelTask(blurTask);
    blurTask = null;

    // blurTask에서 선언한 이미지 업로드를 위한 객체가 인스턴스화 되어 있을경우 업로드 작업 중단
    if (blurUploadTask != null) {
      blurUploadTask.stop();
      blurUploadTask = null;
    }

    // 업로드 해야할 이미지 객체가 있을 때 수행
    if (uploadTasks != null && !uploadTasks.isEmpty()) {
      try {
        // 업로드 해야할 이미지 업로드 작업 중단
        for (PictureUpload task : uploadTasks.values()) {
          task.stop();
        }
      } catch (ConcurrentModificationException e) {
        cancelTasks2();
      }
    }
  }

  /**
   * Passes the current choice to the place screen: Place when a place is set, Off when GPS is off
   * or no latitude is known, otherwise Distance or Off following useDistance.
   */
  final void openPlaceSearch() {
    final Intent intent = new Intent(ArticleWriteActivity.this, PlaceSearchActivity.class);
    if (place != null) {
      intent.putExtra("place_status", PlaceStatus.Place);
    } else {
      boolean isOnGps = CommonUtils.isOnGps(this);
      if (!isOnGps || AroundApplication.getInstance().getLatitude() == null) {
        intent.putExtra("place_status", PlaceStatus.Off);
      } else {
        if (useDistance) {
          intent.putExtra("place_status", PlaceStatus.Distance);
        } else {
          intent.putExtra("place_status", PlaceStatus.Off);
        }
      }
    }
    startActivityForResult(intent, AroundConfig.ActivityName.PlaceActivity.ordinal());
  }

  /**
   * Refuses music while images or voice exist and refuses changing an edited article's existing
   * music. An already chosen track asks whether to remove it; otherwise music search opens.
   */
  final void onMusicButtonClick() {
    // 이미지가 존재하면 경고창 띄우기
    if (hasImageAttachment()) {
        if (alertDialog == null || !alertDialog.isShowing()) {
            alertDialog = new MessageDialog(ArticleWriteActivity.this);
            alertDialog.setTitle(R.string.notify);
            alertDialog.setMessage(R.string.exist_picture_file_music_dialog_message);
            alertDialog.setPositiveButton(R.string.confirm);
            alertDialog.show();
        }
        // 보이스가 존재하면 경고창 띄우기
    } else if (hasVoiceAttachment()) {
        if (alertDialog == null || !alertDialog.isShowing()) {
            alertDialog = new MessageDialog(ArticleWriteActivity.this);
            alertDialog.setTitle(R.string.notify);
            alertDialog.setMessage(R.string.exist_voice_file_music_dialog_message);
            alertDialog.setPositiveButton(R.string.confirm);
            alertDialog.show();
        }
    } else {
        if (draft != null && draft.isEditing && draft.preMusicSize > 0) {
            if (alertDialog == null || !alertDialog.isShowing()) {
                alertDialog = new MessageDialog(ArticleWriteActivity.this);
                alertDialog.setTitle(R.string.notify);
                alertDialog.setMessage(R.string.no_modify_user_music);
                alertDialog.setPositiveButton(R.string.confirm);
                alertDialog.show();
            }
        } else if (music != null) {
            alertDialog = new MessageDialog(ArticleWriteActivity.this);
            alertDialog.setTitle(R.string.remove_music_dialog_title);
            alertDialog.setMessage(R.string.remove_music_dialog_message);
            // Unlike the notice dialogs, this question replaces alertDialog even when one is
            // already showing.
            alertDialog.setPositiveButton(R.string.yes, new ArticleWriteHideClickListener(this));
            alertDialog.setNegativeButton(R.string.no);
            alertDialog.show();
        } else {
            openMusicSearch();
        }
    }
  }

  /**
   * Images are refused while voice or music exist. With storage permission an edited article that
   * already has images gets a notice instead of the picker; without it the request stays pending.
   */
  final void onImageButtonClick() {
    if (hasVoiceAttachment()) {
        if (alertDialog == null || !alertDialog.isShowing()) {
            alertDialog = new MessageDialog(ArticleWriteActivity.this);
            alertDialog.setTitle(R.string.notify);
            alertDialog.setMessage(R.string.exist_voice_file_picture_dialog_message);
            alertDialog.setPositiveButton(R.string.confirm);
            alertDialog.show();
        }
    } else if (hasMusicAttachment()) {
        if (alertDialog == null || !alertDialog.isShowing()) {
            alertDialog = new MessageDialog(ArticleWriteActivity.this);
            alertDialog.setTitle(R.string.notify);
            alertDialog.setMessage(R.string.exist_music_file_picture_dialog_message);
            alertDialog.setPositiveButton(R.string.confirm);
            alertDialog.show();
        }
    } else {
        pendingPictureRequest = true;
        if (PermissionHelper.hasPermissionStorageAndRequest()) {
            if (draft != null && draft.isEditing && draft.prePictureSize > 0) {
                if (alertDialog == null || !alertDialog.isShowing()) {
                    alertDialog = new MessageDialog(ArticleWriteActivity.this);
                    alertDialog.setTitle(R.string.notify);
                    alertDialog.setMessage(R.string.no_modify_user_image);
                    alertDialog.setPositiveButton(R.string.confirm);
                    alertDialog.show();
                }
            } else {
                openImagePicker();
            }
        }
    }
  }

  /**
   * Refuses recording while images or music exist and refuses changing an edited article's voice.
   * An existing recording asks whether to remove it, and with nothing attached the record-or-file
   * choice opens.
   */
  final void onRecordButtonClick() {
    if (hasImageAttachment()) {
        if (alertDialog == null || !alertDialog.isShowing()) {
            alertDialog = new MessageDialog(ArticleWriteActivity.this);
            alertDialog.setTitle(R.string.notify);
            alertDialog.setMessage(R.string.exist_picture_file_voice_dialog_message);
            alertDialog.setPositiveButton(R.string.confirm);
            alertDialog.show();
        }
    } else if (hasMusicAttachment()) {
        if (alertDialog == null || !alertDialog.isShowing()) {
            alertDialog = new MessageDialog(ArticleWriteActivity.this);
            alertDialog.setTitle(R.string.notify);
            alertDialog.setMessage(R.string.exist_music_file_voice_dialog_message);
            alertDialog.setPositiveButton(R.string.confirm);
            alertDialog.show();
        }
    } else {
        if (draft != null && draft.isEditing && draft.preVoiceSize > 0) {
            if (alertDialog == null || !alertDialog.isShowing()) {
                alertDialog = new MessageDialog(ArticleWriteActivity.this);
                alertDialog.setTitle(R.string.notify);
                alertDialog.setMessage(R.string.no_modify_user_voice);
                alertDialog.setPositiveButton(R.string.confirm);
                alertDialog.show();
            }
        } else if (recordFile != null) {
            if (alertDialog == null || !alertDialog.isShowing()) {
                alertDialog = new MessageDialog(ArticleWriteActivity.this);
                alertDialog.setTitle(R.string.remove_voice_dialog_title);
                alertDialog.setMessage(R.string.remove_voice_dialog_message);
                alertDialog.setPositiveButton(R.string.yes, new ArticleWriteCancelClickListener(this));
                alertDialog.setNegativeButton(R.string.no);
                alertDialog.show();
            }
        } else {
            showAudioChoiceDialog();
        }
    }
  }

  /**
   * Sends the current selection back to the picker as ImageItem entries with id -1L, so the picker
   * can show them as already chosen.
   */
  private void openImagePicker() {
    CommonUtils.safelyCancelTask(blurTask);
    Intent intent = new Intent(this, ImagePickerActivity.class);
    if (images != null && images.size() > 0) {
      ArrayList<ImageItem> list = new ArrayList<>();
      for (OrderedPath op : images) {
        list.add(new ImageItem(-1L, null, op.path));
      }
      intent.putExtra(IMAGES, list);
    }
    startActivityForResult(intent, AroundConfig.ActivityName.ImagePickerActivity.ordinal());
  }

  private void openMusicSearch() {
    startActivityForResult(new Intent(this, MusicSearchActivity.class), AroundConfig.ActivityName.SearchMusicActivity.ordinal());
  }

  /**
   * The extra is cast straight to a list of OrderedPath. An empty result removes the attachment,
   * stops uploads and restores backgroundImagePath; otherwise the view is cleared for the new blur
   * and the count is shown.
   */
  private void handleImagePickerResult(Intent data) {
    if (data == null) {
      return;
    }
    Serializable serializableExtra = data.getSerializableExtra(IMAGES);
    if (serializableExtra != null) {
      this.images = (ArrayList<OrderedPath>) serializableExtra;
    } else {
      this.images = null;
    }
    // 선택 이미지 리스트가 없을 경우 첨부를 지우고 기존 배경으로 되돌린다
    if (images == null || images.isEmpty()) {
      Glide.clear(backgroundImageView);
      backgroundImageView.setImageDrawable(null);
      imageCountText.setVisibility(View.INVISIBLE);
      cancelTasks2();
      if (draft != null) {
        draft.setAttachment(null);
      }
      if (backgroundImagePath != null) {
        setBackground(backgroundImagePath);
      }
    } else {
      Glide.clear(backgroundImageView);
      backgroundImageView.setImageDrawable(null);
      // 선택된 이미지 개수 표시
      imageCountText.setVisibility(View.VISIBLE);
      imageCountText.setText(String.valueOf(images.size()));
    }

    // Picking A,B and later B,C reuses B's upload (its path is already a key) and starts only C;
    // A's task stays in the map, but attachUploadedImages only looks at paths in images.
    if (images != null) {
      CommonUtils.safelyCancelTask(blurTask);
      if (blurUploadTask != null) {
        blurUploadTask.stop();
        blurUploadTask = null;
      }
      for (OrderedPath op : images) {
        // 첫번째 이미지로 배경 이미지 설정
        if (op.order == 1) {
          blurTask = new BlurTask(op.path);
          blurTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        if (!uploadTasks.containsKey(op.path)) {
          PictureUpload task = new PictureUpload(this, PictureUpload.CandidateType.ARTICLE, op.path, this);
          task.order = op.order;
          task.start();
          uploadTasks.put(op.path, task);
        }
      }
    }
  }

  /**
   * A chosen emotion updates both the top button and the info row. Unless a hashtag hint is in
   * use, the hint becomes one random part of the emotion's placeholder split on "/" ("a/b/c" gives
   * one of three), or the default hint.
   */
  private void handleEmotionResult(Intent data) {
    if (data == null) {
      return;
    }
    boolean placeholder = false;
    Serializable serializableExtra = data.getSerializableExtra("com.privibex.app.around.data.domain.Emotion");
    // 감정을 선택했을 때 관련 데이터 초기화
    if (serializableExtra != null && serializableExtra instanceof Emotion) {
      emotion = (Emotion) serializableExtra;
      emotionInfoLayout.setVisibility(View.VISIBLE);
      emotionButton.setSelected(true);
      // 감정입력 아이콘 select
      emotionButton.setEmoticon(emotion.getEmoticon());
      infoEmotionIcon.setEmoticon(emotion.getEmoticon());
      infoEmotionName.setText(emotion.getName());
      // hashtag 로 들어 왔지만 emotion 선택한 경우, emotion hint로 처리
      if (hashtagHint == null) {
        if (emotion.getPlaceholder() != null) {
          String[] split = emotion.getPlaceholder().split("/");
          if (split.length > 0) {
            int nextInt = random.nextInt(split.length);
            contentEditor.setHint(split[nextInt]);
            placeholder = true;
          }
        }
        if (!placeholder) {
          contentEditor.setHint(R.string.article_write_input_hint);
        }
      }
    } else {
      emotion = null;
      emotionInfoLayout.setVisibility(View.INVISIBLE);
      emotionButton.setSelected(false);
      emotionButton.setEmoticon(null);
      if (hashtagHint == null) {
        contentEditor.setHint(R.string.article_write_input_hint);
      }
    }
  }

  private void attachUploadedImages() {
    // Runs after every finished upload and again on submit. It returns early until the blur task
    // has finished, any blur upload and every selected image have a server id (-1L means none
    // yet). Precondition: images is non-null whenever this proceeds.
    if (blurUploadTask != null ? blurUploadTask.id != -1L
        : blurTask == null || blurTask.getStatus() == AsyncTask.Status.FINISHED) {
      for (OrderedPath path : images) {
        PictureUpload task = uploadTasks.get(path.path);
        if (task != null && task.id == -1L) {
          return;
        }
      }
      AttachmentRequest param = new AttachmentRequest();
      if (blurUploadTask != null) {
        param.setBackgroundPictureId(blurUploadTask.id);
      }
      ArrayList<Long> pictureIds = new ArrayList<>();
      for (OrderedPath path : images) {
        PictureUpload task = uploadTasks.get(path.path);
        if (task != null) {
          pictureIds.add(task.id);
        }
      }
      param.setPictureIds(pictureIds);

      // Without a draft (post not yet tapped on a new article) nothing is stored; the attachment
      // is rebuilt again on the post tap.
      if (draft != null) {
        draft.setAttachment(param);

        if (progressDialog != null && progressDialog.isShowing()) {
          if (draft != null) {
            if (!draft.isEditing) {
              uploadAndPostArticle();
            } else {
              uploadAndUpdateArticle();
            }
          }
        }
      }
    }
  }

  /**
   * Mirrors submitArticle but ends in the update call; image uploads, if any, decide when that
   * call is made.
   */
  private void submitEditedArticle() {
    showProgressDialog();

    if (images != null && !images.isEmpty()) {
      startPendingUploads();
      attachUploadedImages();
    } else {
      uploadAndUpdateArticle();
    }
  }

  /**
   * Tags longer than 64 characters are never searched.
   */
  private void searchHashtags() {
    if (hashtag != null && hashtag.length() <= 64) {
      NavigationRouter.hashtags(hashtag, 0, new ArticleWriteKeywordListener(ArticleWriteActivity.this));
    }
  }

  /**
   * Like handleVoiceResult, but marks the audio as a picked file; a missing file shows its own
   * toast.
   */
  private void handleAudioFileResult(Intent data) {
    if (data == null) {
      return;
    }
    String fileName = data.getStringExtra("file_path");
    long duration = data.getLongExtra("duration", 0);
    if (duration > 0) {
      audioDuration = Long.valueOf(duration);
    }
    if (fileName != null) {
      File file = new File(fileName);
      if (file.exists()) {
        isFileAudio = true;
        this.recordFile = file;
        recordExistIcon.setVisibility(View.VISIBLE);
      } else {
        ToastUtil.show(R.string.invalid_audio_file);
      }
    }
  }

  /**
   * Walks back from the cursor over letters, digits and '_' to a '#'. "hello #caf" with the cursor
   * at the end gives "caf" and starts a search. Any other character first (a space) clears
   * hashtag. Finding the same tag again clears hashtag instead of searching.
   */
  private void checkHashtagAtCursor() {
    int index = contentEditor.getSelectionStart();
    if (index > 0) {
      String tmp = contentEditor.getText().toString().substring(0, index);
      for (int i = tmp.length() - 1; i >= 0; i--) {
        char c = tmp.charAt(i);
        if (c == '#' || c == '_' || Character.isLetterOrDigit(c)) {
          if (c == '#') {
            String tag = tmp.substring(i + 1);
            if (tag.length() > 0 && (hashtag == null || !hashtag.equals(tag))) {
              hashtag = tag.toLowerCase();
              searchHashtags();
            } else if (hashtag != null && hashtag.equals(tag)) {
              hashtag = null;
            }
            break;
          }
        } else {
          hashtag = null;
          break;
        }
      }
    }
  }

  /**
   * Replaces the partial tag before the cursor with the chosen tag and a space. In "hi #ca" with
   * the cursor at 6, '#' is at 3, start = 6 − (6 − 3) + 1 = 4, "ca" becomes "cafe ", and the
   * cursor moves to 9. A space or newline before any '#' stops without changes.
   */
  void insertHashtag(HashtagInfo2 data) {
    if (data == null || data.tag == null) {
      return;
    }
    hashtagLayout.setVisibility(View.INVISIBLE);

    int index = contentEditor.getSelectionStart();
    if (index > 0) {
      String tmp = contentEditor.getText().toString().substring(0, index);
      for (int i = tmp.length() - 1; i >= 0; i--) {
        char c = tmp.charAt(i);
        if (c == ' ' || c == '\n') {
          break;
        }
        if (c == '#') {
          int start = index - (tmp.length() - i) + 1;
          if (start < 0) {
            start = 0;
          }
          String tag = String.format("%s ", data.tag);
          contentEditor.getText().replace(start, index, tag);
          contentEditor.setText(contentEditor.getText());
          contentEditor.setSelection(start + tag.length());
          break;
        }
      }
    }
  }
  // article api 수정 로직
  private void uploadAndUpdateArticle() {
    if (draft == null) {
      return;
    }
    if (emotion != null) {
      draft.setEmotionId(emotion.getId());
    }
    if (draft.isEditing) {
      draft.setSecret(null);
    }
    if (place != null) {
      draft.setPlaceId(place.placeId);
    } else {
      draft.setPlaceId(null);
    }

    if (recordFile != null) {
      if (uploadSubscription != null) {
        uploadSubscription.unsubscribe();
      }
      RequestBody requestVoiceFile = RequestBody.create(MediaType.parse("multipart/form-data"), recordFile);
      MultipartBody.Part audio = MultipartBody.Part.createFormData("file", recordFile.getName(), requestVoiceFile);
      uploadSubscription = apiService.uploadAudioFile(AroundApplication.uniqueId(), isFileAudio, audioDuration, audio)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(transcodeStatus -> {
            // A missing transcoded flag counts as done, so only an explicit false starts polling.
            if (transcodeStatus.getTranscoded() != null && !transcodeStatus.getTranscoded()) {
              retryAudioTranscode(transcodeStatus.getId(), true);
            } else {
              AttachmentRequest param = new AttachmentRequest();
              param.setVoiceId(transcodeStatus.getId());
              draft.setAttachment(param);
              sendEditedArticle();
            }
          }, e -> {
            MessageDialog.dismiss(progressDialog);
            AppUtils.onFailure(NetworkErrors.networkFailResponse(e), getString(R.string.invalid_internal_server_error));
          });

    } else if (music != null) {
      AttachmentRequest param = new AttachmentRequest();
      param.setMusic(music);
      draft.setAttachment(param);

      sendEditedArticle();
    } else {
      sendEditedArticle();
    }
  }
  // article api 등록 로직
  private void uploadAndPostArticle() {
    if (draft == null) {
      return;
    }

    if (emotion != null) {
      draft.setEmotionId(emotion.getId());
    }
    if (place != null) {
      draft.setPlaceId(place.placeId);
    } else {
      draft.setPlaceId(null);
    }

    if (recordFile != null) {
      if (uploadSubscription != null) {
        uploadSubscription.unsubscribe();
      }
      RequestBody requestVoiceFile = RequestBody.create(MediaType.parse("multipart/form-data"), recordFile);
      MultipartBody.Part audio = MultipartBody.Part.createFormData("file", recordFile.getName(), requestVoiceFile);
      uploadSubscription = apiService.uploadAudioFile(AroundApplication.uniqueId(), isFileAudio, audioDuration, audio)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(transcodeStatus -> {
            if (transcodeStatus.getTranscoded() != null && !transcodeStatus.getTranscoded()) {
              retryAudioTranscode(transcodeStatus.getId(), false);
            } else {
              AttachmentRequest param = new AttachmentRequest();
              param.setVoiceId(transcodeStatus.getId());
              draft.setAttachment(param);
              sendNewArticle();
            }
          }, e -> {
            MessageDialog.dismiss(progressDialog);
            AppUtils.onFailure(NetworkErrors.networkFailResponse(e), getString(R.string.invalid_internal_server_error));
          });

    } else if (music != null) {
      AttachmentRequest param = new AttachmentRequest();
      param.setMusic(music);
      draft.setAttachment(param);

      sendNewArticle();
    } else {
      sendNewArticle();
    }
  }

  /**
   * A track's cover is shown blurred; a null track restores backgroundImagePath instead, if one is
   * known.
   */
  private void setCoverImage(MusicTrack music) {
    if (music != null) {
      final Uri imageUri = Uri.parse(music.getCoverImage());
      Glide.with(this)
          .load(imageUri)
          .placeholder(R.color.bg)
          .centerCrop()
          .crossFade(300)
          .bitmapTransform(new BlurTransformation(this, 16))
          .into(backgroundImageView);

      changeBackgroundButton.setVisibility(View.VISIBLE);
      changeBackgroundProgress.setVisibility(View.INVISIBLE);
    } else {
      if (backgroundImagePath != null) {
        setBackground(backgroundImagePath);
      }
    }
  }

  void showErrorDialog(String errorMessage) {
    MessageDialog errorDialog = new MessageDialog(this);
    errorDialog.setTitle(R.string.notification);
    errorDialog.setMessage(errorMessage);
    errorDialog.setPositiveButton(R.string.confirm);
    errorDialog.setCanceledOnTouchOutside(false);
    errorDialog.show();
  }

  /**
   * -1 picks a random entry, any other value is used as the index. An empty list is refilled from
   * the application first, and a random pick needs at least one entry after that.
   */
  void setBackgroundByIndex(int n) {
    int index;
    if (backgrounds.isEmpty()) {
      backgrounds = new ArrayList<FileInfo>(AroundApplication.getInstance().getBgList());
    }

    if (n == -1) {
      index = random.nextInt(backgrounds.size());
    } else {
      index = n;
    }
    setBackground(backgrounds.get(index).getPath());
  }

  /**
   * The listener is kept in layoutListener and watches every layout pass of the bottom menu's
   * tree.
   */
  private void observeKeyboardHeight(final View view) {
    layoutListener = new ArticleWriteLayoutListener(this, view);
    view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
  }

  /**
   * Each call waits defaultRetryLimit (3) seconds, asks for the transcode status and calls itself
   * again while it is still false. With maxRetries 10, calls 0 to 9 poll (about 30 s) and the
   * eleventh reports a server error.
   */
  private void retryAudioTranscode(Long id, boolean isUpdate) {
    if (retryCount < maxRetries) {
      Observable<Long> timer =
          Observable.timer(defaultRetryLimit, TimeUnit.SECONDS).onErrorReturn(throwable -> 0L);
      Observable<TranscodeStatus> apiObs = apiService.getAudioTranscoded(id, AroundApplication.uniqueId());
      transcodeSubscription = timer.concatMap(new ArticleWriteTimerFunction(apiObs))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(transcodeStatus -> {
            if (transcodeStatus.getTranscoded() != null && !transcodeStatus.getTranscoded()) {
              retryAudioTranscode(id, isUpdate);
            } else {
              AttachmentRequest param = new AttachmentRequest();
              param.setVoiceId(transcodeStatus.getId());
              draft.setAttachment(param);
              if (!isUpdate) {
                sendNewArticle();
              } else {
                sendEditedArticle();
              }
            }
          }, e -> {
            MessageDialog.dismiss(progressDialog);
            AppUtils.onFailure(NetworkErrors.networkFailResponse(e), getString(R.string.invalid_internal_server_error));
          });
    } else {
      MessageDialog.dismiss(progressDialog);
      AppUtils.onFailure(null, getString(R.string.invalid_internal_server_error));
    }
    retryCount++;
  }

  /**
   * Hides the change button and shows its progress while Glide loads the image; the load listener
   * receives the activity.
   */
  void setBackground(String path) {
    backgroundImagePath = path;
    changeBackgroundButton.setVisibility(View.INVISIBLE);
    changeBackgroundProgress.setVisibility(View.VISIBLE);
    final Uri imageUri = Uri.parse(backgroundImagePath);
    imageLoader
        .load(imageUri)
        .placeholder(R.color.bg)
        .centerCrop()
        .crossFade(300)
        .listener(new ArticleWriteImageListener(this))
        .into(backgroundImageView);
  }

  /**
   * Values of 100 or less, or equal to the current height, are ignored; e.g. 80 keeps the old
   * height.
   */
  void updateKeyboardHeight(int bottomMenuHeight) {
    if (bottomMenuHeight <= 100 || keyboardHeight == bottomMenuHeight) {
      return;
    }
    AppLog.d("changeKeyboardHeight = " + bottomMenuHeight);
    keyboardHeight = bottomMenuHeight;
  }

  /**
   * Holds the activity weakly so a pending delayed message does not keep a finished activity in
   * memory; if it is gone, the message is dropped.
   */
  static class TimeoutHandler extends Handler {

    public static final int MESSAGE_WAIT = 0;
    public static final long WAIT_TIME = 20000L;

    private final WeakReference<ArticleWriteActivity> activityRef;

    public TimeoutHandler(final ArticleWriteActivity activity) {
      super();
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      final ArticleWriteActivity activity = activityRef.get();
      if (activity != null) {
        activity.detachProgressKeyListener();
      }
    }
  }

  int measureCount = 0;
  int baseVisibleBottom = 0;
  int thirdCounter = 0;
  boolean isDefaultEnabled = true;

  // 입력 내용이 그대로일 때 커서 위치의 해시태그 검사
  class HashtagRunnable implements Runnable {

    /**
     * Text of the editor when this check was scheduled; the check runs only if the text is still
     * identical.
     */
    private final String text;

    public HashtagRunnable(String text) {
      this.text = text;
    }

    @Override
    public void run() {
      // The identity check makes every replaced runnable a no-op, so only the latest scheduled
      // check can start a search.
      if (hashtagRunnable != null && this == hashtagRunnable && text != null
          && contentEditor != null && contentEditor.getText() != null) {
        String current = contentEditor.getText().toString();
        if (text.equals(current)) {
          checkHashtagAtCursor();
        }
      }
    }
  }

  // 텍스트 선택 액션모드 콜백
  class SelectionActionModeCallback implements ActionMode.Callback {

    int[] selectionLocation = new int[2];
    int selectionTop = 0;
    final View anchorView;
    final ArticleWriteActivity outer = ArticleWriteActivity.this;

    public SelectionActionModeCallback(View anchorView) {
      super();
      this.anchorView = anchorView;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
      if (anchorView != null) {
        anchorView.getLocationOnScreen(selectionLocation);
        selectionTop = selectionLocation[1];
      }
      return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
      if (anchorView != null) {
        anchorView.post(new ArticleWriteScrollRunnable(this));
      }
      return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
      return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
      if (anchorView != null) {
        anchorView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
        // Clears any top margin on the root layout once the selection menu closes.
        params.topMargin = 0;
      }

    }
  }
}
