/*
 * Static helpers for Android bitmaps: they decode files and content Uris under a size bound, draw
 * masked or dimmed copies, measure average and per-channel dominant colors, rotate by EXIF or
 * MediaStore orientation, and write bitmaps or streams to storage. The decode paths first read
 * only the image bounds and turn them into a power-of-two sample with getSampleSize. They then
 * decode, retry with a doubled sample on OutOfMemoryError, and finally rotate through
 * getImageRotation and getRotatedBitmap. Path builders and savers join the external, internal or
 * public picture directory with a timestamped name. The class holds no mutable state, and its
 * synchronized static methods all lock the same class object, so they run one at a time across
 * threads.
 */
package app.image;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map.Entry;

/**
 * <pre>
 * className	: ImageUtils
 * description	: 이미지 관련 함수들
 * </pre>
 */
public class ImageUtils {

  /**
   * <pre>
   * description : 샘플링 허용 범위 초과할 경우 발생하는 에러 정의 클래스
   * </pre>
   */
  public static class SamplingLimitException extends Exception {
    /**
     * The message is fixed. The decode methods throw this once the out-of-memory retry loop has
     * raised its sample factor to IMAGE_MAX_SAMPLE or beyond without producing a bitmap.
     */
    @Override
    public String getMessage() {
      return "최대 샘플링 허용 범위를 초과하였습니다.";
    }
  }

  /**
   * <pre>
   * description : 허용 해상도 초과할 경우 발생하는 에러 정의 클래스
   * </pre>
   */
  public static class ImageSizeException extends Exception {
    /**
     * The message is fixed. This is thrown before any pixel decode, when the bounds alone would
     * need a sample above IMAGE_MAX_SAMPLE.
     */
    @Override
    public String getMessage() {
      return "이미지의 해상도가 허용 범위를 초과하였습니다.";
    }
  }

  /** 이미지 최대 해상도 폭 */
  public static final int IMAGE_MAX_WIDTH_SIZE = 2048;

  /** 이미지 최대 해상도 높이 */
  public static final int IMAGE_MAX_HEIGHT_SIZE = 2048;

  /** 샘플링 허용 범위 */
  public static final int IMAGE_MAX_SAMPLE = 16;

  /**
   * <pre>
   * description : 이미지 복사
   *
   *
   * @param originFile
   * @param toFile
   * @return
   * </pre>
   */
  public static synchronized boolean copyFile(File originFile, File toFile) {
    // Starts true and is cleared either by a failed write or by an IOException from opening or
    // closing the source, so the caller gets a single success flag.
    boolean result = true;
    try {
      final InputStream inputStream = new FileInputStream(originFile);
      try {
        if (!writeStreamToFile(inputStream, toFile)) {
          result = false;
        }
      } finally {
        // Closing in finally releases the source even when the write fails; the output stream is
        // closed inside writeStreamToFile.
        inputStream.close();
      }
    } catch (final IOException e) {
      result = false;
    }
    return result;
  }

  /**
   * <pre>
   * description : Stream to file
   *
   *
   * @param inputStream
   * @param path
   * @return
   * </pre>
   */
  private static boolean writeStreamToFile(final InputStream inputStream, final File path) {
    try {
      final FileOutputStream outputStream = new FileOutputStream(path);
      try {
        // Copies in 4096-byte chunks until read reports end of stream with a negative count; a
        // zero-length read writes nothing and loops again.
        final byte[] buffer = new byte[4096];
        int bytesRead = 0;
        while (true) {
          bytesRead = inputStream.read(buffer);
          if (bytesRead < 0) {
            break;
          }
          outputStream.write(buffer, 0, bytesRead);
        }
      } finally {
        // The output is closed even when a read or write throws, and that IOException then
        // surfaces as a false result.
        outputStream.close();
      }
      return true;
    } catch (final IOException e) {
      return false;
    }
  }

  /**
   * <pre>
   * description : 임시파일 생성
   *
   *
   * @param rootPath
   * @param extension
   * @param fileName
   * @throws IOException
   * </pre>
   */
  public static synchronized File createImageFile(final String rootPath, final String extension, String fileName)
      throws IOException {

    // The default prefix is yyyyMMdd, an underscore and the epoch millis. createTempFile still
    // adds its own random digits between prefix and suffix, so repeated prefixes still give
    // distinct files.
    if (fileName == null) {
      fileName = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + "_" + Long.toString(System.currentTimeMillis());
    }

    // Every dot is stripped from the given extension before one leading dot is added, so "png" and
    // ".png" both give ".png" while "tar.gz" becomes ".targz"; a null extension falls back to
    // .jpeg.
    String ext = ".jpeg";
    if (extension != null) {
      ext = "." + extension.replace(".", "");
    }
    // rootPath is resolved under the external storage root. A failed mkdirs is only logged, and
    // createTempFile below then throws IOException if the directory is still missing.
    String fullPath = Environment.getExternalStorageDirectory() + File.separator + rootPath + File.separator;
    final File storageDir = new File(fullPath);
    if (!storageDir.exists()) {
      if (!storageDir.mkdirs()) {
        AppLog.error("APP-LIB", "failed mkdirs");
      }
    }
    // createTempFile creates the empty file on disk and rejects a fileName shorter than three
    // characters with IllegalArgumentException.
    return File.createTempFile(fileName, ext, storageDir);
  }

  /**
   * <pre>
   * description : 원형 이미지 변환
   *
   *
   * @param bitmap
   * @return
   * </pre>
   */
  public static Bitmap cropCircle(final Bitmap bitmap) {

    // The output is a new ARGB_8888 bitmap the size of the input; the input is only read here.
    final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);
    final Canvas canvas = new Canvas(output);
    final Paint paint = new Paint();
    final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

    paint.setAntiAlias(true);
    canvas.drawARGB(0, 0, 0, 0);
    // The opaque circle is the mask. Its center and radius all come from the width, so a 200x300
    // bitmap keeps a 200-pixel disc touching the top edge and the rest of the height stays
    // transparent.
    canvas.drawCircle((float) (bitmap.getWidth() / 2), (float) (bitmap.getWidth() / 2), (float) (bitmap.getWidth() / 2), paint);
    // SRC_IN keeps bitmap pixels only where the circle was drawn, weighted by the mask's alpha, so
    // the antialiased rim fades rather than cutting hard.
    paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
    canvas.drawBitmap(bitmap, rect, rect, paint);

    return output;
  }

  /**
   * <pre>
   * description : 이미지에 걸쳐 단순 dim 처리
   *
   *
   * @param bitmap
   * @param color
   * @return
   * </pre>
   */
  public static Bitmap darkBitmap(final Bitmap bitmap, final int color) {

    // The source is drawn unchanged, then a black layer whose alpha is the color argument is
    // blended over it: 0 leaves the image as is, 255 gives solid black, and 128 roughly halves
    // each channel.
    final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);
    final Canvas canvas = new Canvas(output);

    canvas.drawBitmap(bitmap, 0, 0, new Paint());
    canvas.drawARGB(color, 0, 0, 0);

    return output;
  }

  /**
   * <pre>
   * description : 이미지 평균 색상 알아오기
   *
   *
   * @param bitmap
   * @return
   * </pre>
   */
  public static int getAverageColor(final Bitmap bitmap) {
    // Samples about 100 pixels along the longer side and applies no darkening.
    return getAverageColor(bitmap, 100, 0);
  }

  /**
   * <pre>
   * description : 이미지 평균 색상 알아오기
   *
   *
   * @param bitmap
   * @param merginRedPercent
   * @return
   * </pre>
   */
  public static int getAverageColor(final Bitmap bitmap, final float merginRedPercent) {

    // merginRedPercent is a fraction, not a percent. It lowers each of red, green and blue by that
    // fraction; for example, 0.2 takes a fifth off each channel.
    return getAverageColor(bitmap, 100, merginRedPercent);
  }

  /**
   * Averages the channels of a downscaled copy. Returns 0, transparent black, for a null or
   * recycled bitmap or when scaling throws.
   */
  public static int getAverageColor(final Bitmap bitmap, final int size, final float mergineRedPercent) {

    if (bitmap == null || bitmap.isRecycled()) {
      return 0;
    }

    // pixelScale is the integer factor that brings the longer side down to about size, and it
    // applies only when both sides exceed size. 1000x500 with size 100 gives 10 and a 100x50
    // sample of 5000 pixels, while 1000x80 is averaged at full resolution.
    int pixelScale = 1;
    if (bitmap.getWidth() > size && bitmap.getHeight() > size) {
      if (bitmap.getWidth() > bitmap.getHeight()) {
        pixelScale = bitmap.getWidth() / size;
      } else {
        pixelScale = bitmap.getHeight() / size;
      }
    }

    final int width = bitmap.getWidth() / pixelScale;
    final int height = bitmap.getHeight() / pixelScale;
    final int numberOfPixels = width * height;
    // Pixels come back as packed ARGB ints. Alpha is ignored below, so transparent pixels count
    // with whatever RGB values they hold.
    final int[] pixels = new int[width * height];
    final Bitmap mBitmap;

    try {
      mBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
    } catch (final Exception e) {
      return 0;
    }

    mBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

    // The sums are longs because a full-resolution bitmap can hold millions of pixels of up to 255
    // per channel.
    long R = 0;
    long G = 0;
    long B = 0;

    for (final int pixel : pixels) {
      R += Color.red(pixel);
      G += Color.green(pixel);
      B += Color.blue(pixel);
    }

    // createScaledBitmap returns the source itself when the size is unchanged; the caller's
    // bitmap is not recycled.
    if (mBitmap != bitmap) {
      mBitmap.recycle();
    }

    // Integer division floors each mean; for example, a red sum of 1000 over 3 pixels gives 333.
    int R1 = (int) R / numberOfPixels;
    int G1 = (int) G / numberOfPixels;
    int B1 = (int) B / numberOfPixels;

    // Each channel keeps (1 - mergineRedPercent) of its mean, truncated, so a mean of 200 with
    // 0.25 becomes 150.
    if (mergineRedPercent > 0) {
      R1 = (int) (R1 - R1 * mergineRedPercent);
      G1 = (int) (G1 - G1 * mergineRedPercent);
      B1 = (int) (B1 - B1 * mergineRedPercent);
    }

    // Color.rgb sets full alpha, so every result past the null check is opaque.
    return Color.rgb(R1, G1, B1);
  }

  /**
   * <pre>
   * description : 파일 경로로부터 이미지 비트맵 얻어오기 (자동회전)
   *
   *
   * @param context
   * @param filePath
   * @param maxWidth
   * @param maxHeight
   * @return
   * @throws ImageSizeException
   * @throws SamplingLimitException
   * </pre>
   */
  public static synchronized Bitmap getBitmapFromFile(final Context context, final String filePath, final int maxWidth, final int maxHeight)
      throws SamplingLimitException, ImageSizeException {

    // A null path returns null without throwing; a file that cannot be decoded also ends as null
    // once the full decode below yields nothing.
    if (filePath == null) {
      return null;
    }

    final BitmapFactory.Options options = new BitmapFactory.Options();
    // The first pass reads only the header into outWidth and outHeight and allocates no pixels.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(filePath, options);

    int scale = getSampleSize(options.outWidth, options.outHeight, IMAGE_MAX_WIDTH_SIZE, IMAGE_MAX_HEIGHT_SIZE);

    // scale stays at 16 or less only while both sides are under 32768, so a side of 32768 or more,
    // which needs 32, is refused before any pixel decode.
    if (scale > IMAGE_MAX_SAMPLE) {
      throw new ImageSizeException();
    }
    // sampleSize is the extra retry factor multiplied into scale. It doubles on each
    // OutOfMemoryError through 1, 2, 4, 8 and 16, and the loop stops once it passes 16.
    int sampleSize = 1;
    Bitmap bitmap = null;
    boolean isOk = false;
    do {
      try {
        // 디코딩
        options.inJustDecodeBounds = false;
        // The same Options object is reused for the pixel decode; inScaled false keeps density
        // scaling from resizing the decoded image.
        options.inPurgeable = true;
        options.inScaled = false;
        options.inDither = false;
        options.inSampleSize = scale * sampleSize;
        bitmap = BitmapFactory.decodeFile(filePath, options);

        // When the decoder yields nothing, the method returns null straight away rather than
        // retrying.
        if (bitmap == null) {
          return null;
        }

        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();

        // Fits the bitmap into maxWidth by maxHeight while keeping the aspect ratio, width first
        // and then height: 1600x1200 into 800x400 becomes 800x600, then 533x400.
        if (width > maxWidth || height > maxHeight) {

          int newWidth = width;
          int newHeight = height;

          if (newWidth > maxWidth) {
            final float ratio = (float) newWidth / (float) maxWidth;
            newWidth = maxWidth;
            newHeight = (int) ((float) newHeight / ratio);
          }
          if (newHeight > maxHeight) {
            final float ratio = (float) newHeight / (float) maxHeight;
            newHeight = maxHeight;
            newWidth = (int) ((float) newWidth / ratio);
          }

          bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        }
        isOk = true;
      } catch (final OutOfMemoryError e) {
        // System.gc is a hint to free the failed attempt's memory before the next, smaller decode.
        sampleSize = sampleSize * 2;
        System.gc();
      }

    } while (!isOk && sampleSize <= IMAGE_MAX_SAMPLE);

    // When the loop ends by exhausting its retries, sampleSize is 32; if no attempt left a bitmap,
    // the limit exception is raised.
    if (bitmap == null && sampleSize >= IMAGE_MAX_SAMPLE) {
      throw new SamplingLimitException();
    }

    if (bitmap != null) {
      // 회전 각도 알아오기
      final int rotation = getImageRotation(context, Uri.parse(filePath));
      if (rotation != 0) {
        // getRotatedBitmap recycles the unrotated bitmap whenever it makes a new one.
        bitmap = getRotatedBitmap(bitmap, rotation);
      }
    }

    return bitmap;
  }

  /**
   * <pre>
   * description : 이미지의 비트맵 얻어오기. (자동회전)
   *
   *
   * @param context
   * @param uri
   * @return
   * @throws ImageSizeException
   * @throws SamplingLimitException
   * </pre>
   */
  public static synchronized Bitmap getBitmapFromUri(final Context context, final Uri uri) throws SamplingLimitException, ImageSizeException {

    // 이미지 디코딩
    return getBitmapFromUri(context, uri, 1);
  }

  /**
   * <pre>
   * description : 이미지 비트맵 얻어오기 (자동회전)
   *
   *
   * @param context
   * @param imageUri
   * @param startSampleSize
   * @return
   * @throws SamplingLimitException
   * @throws ImageSizeException
   * </pre>
   */
  public static synchronized Bitmap getBitmapFromUri(final Context context, final Uri imageUri, int startSampleSize)
      throws SamplingLimitException, ImageSizeException {

    // A null Uri gives null, and so does a Uri the resolver cannot open at either open below.
    if (imageUri == null) {
      return null;
    }

    final BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    int scale;
    try {
      // The bounds pass consumes this stream, which is why a second stream is opened for the pixel
      // decode below.
      final InputStream boundsStream = context.getContentResolver().openInputStream(imageUri);
      try {
        BitmapFactory.decodeStream(boundsStream, null, options);
      } finally {
        closeQuietly(boundsStream);
      }
      // This variant takes no maximum size, so unlike the file variant it does no fit-to-size
      // step; the size bound comes only from the sample.
      scale = getSampleSize(options.outWidth, options.outHeight, IMAGE_MAX_WIDTH_SIZE, IMAGE_MAX_HEIGHT_SIZE);
    } catch (final FileNotFoundException e1) {
      return null;
    }

    // 해상도가 매우 큰 경우 처리 불가
    if (scale > IMAGE_MAX_SAMPLE) {
      throw new ImageSizeException();
    }

    Bitmap bitmap = null;
    boolean isOk = false;
    do {
      try {
        // 디코딩
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inScaled = false;
        options.inDither = false;
        // startSampleSize multiplies the bounds-derived scale, so a caller can ask for a smaller
        // first decode. It doubles after each OutOfMemoryError, the loop stops once it passes 16,
        // and at least one attempt always runs.
        options.inSampleSize = scale * startSampleSize;
        final InputStream imageStream = context.getContentResolver().openInputStream(imageUri);
        try {
          bitmap = BitmapFactory.decodeStream(imageStream, null, options);
        } finally {
          closeQuietly(imageStream);
        }

        isOk = true;
      } catch (final OutOfMemoryError e) {
        startSampleSize = startSampleSize * 2;
        System.gc();
      } catch (final IOException e) {
        // An IOException here can only come from opening the stream, since closeQuietly swallows
        // close errors; the result is null.
        return null;
      }

    } while (!isOk && startSampleSize <= IMAGE_MAX_SAMPLE);

    // A null decode when startSampleSize is already 16 or more also raises the limit exception
    // instead of returning null.
    if (bitmap == null && startSampleSize >= IMAGE_MAX_SAMPLE) {
      throw new SamplingLimitException();
    }

    // Rotation is looked up only when the Uri has a path component.
    if (bitmap != null && imageUri.getPath() != null) {
      // 회전 각도 알아오기
      final int rotation = getImageRotation(context, imageUri);
      if (rotation != 0) {
        bitmap = getRotatedBitmap(bitmap, rotation);
      }
    }

    return bitmap;
  }

  /**
   * <pre>
   * description : 이미지 대표 색상 알아오기
   *
   *
   * @param bitmap
   * @param size
   * @return
   * </pre>
   */
  public static int getAverageColor(final Bitmap bitmap, final int size) {
    // Same averaging without darkening, with the caller choosing the target sample side.
    return getAverageColor(bitmap, size, 0);
  }

  /**
   * <pre>
   * description : 이미지 대표 색상 추출
   *
   *
   * @param bitmap
   * @param max_step
   * @return
   * </pre>
   */
  @SuppressLint("UseSparseArrays")
  public static int getDominantColor(final Bitmap bitmap, final int max_step) {

    // A null bitmap gives 0.
    if (bitmap == null) {
      return 0;
    }

    int attempts;

    // attempts is the integer shrink factor for the longer side, and it applies only when both
    // sides exceed max_step; 1000x500 with 100 gives 10 and a 100x50 sample.
    if (bitmap.getWidth() > max_step && bitmap.getHeight() > max_step) {
      if (bitmap.getWidth() > bitmap.getHeight()) {
        attempts = bitmap.getWidth() / max_step;
      } else {
        attempts = bitmap.getHeight() / max_step;
      }
    } else {
      attempts = 1;
    }

    final int localWidth = bitmap.getWidth() / attempts;
    final int localHeight = bitmap.getHeight() / attempts;

    final int[] pixels = new int[localWidth * localHeight];
    final Bitmap scaled = Bitmap.createScaledBitmap(bitmap, localWidth, localHeight, true);
    // The ARGB_4444 copy keeps 4 bits per channel, so each channel takes at most 16 distinct
    // values and the counts below group near shades together.
    final Bitmap reducedBitmap = scaled.copy(Config.ARGB_4444, false);
    // createScaledBitmap can hand back the source itself when no resize is needed, and that bitmap
    // must stay usable for the caller.
    if (scaled != bitmap) {
      scaled.recycle();
    }
    reducedBitmap.getPixels(pixels, 0, localWidth, 0, 0, localWidth, localHeight);

    // result 0 : R, 1 : G, 2 : B
    final List<HashMap<Integer, Integer>> result = new ArrayList<HashMap<Integer, Integer>>();
    // One histogram per channel, with index 0 for red, 1 for green and 2 for blue; each maps a
    // channel value to how many pixels carry it.
    result.add(new HashMap<Integer, Integer>());
    result.add(new HashMap<Integer, Integer>());
    result.add(new HashMap<Integer, Integer>());

    // Each pixel bumps three separate counters, so the channels are tallied independently of one
    // another.
    for (final int pixel : pixels) {
      final int r = Color.red(pixel);
      final int g = Color.green(pixel);
      final int b = Color.blue(pixel);

      Integer count = result.get(0).get(r);
      if (count == null) {
        count = 0;
      }
      result.get(0).put(r, count + 1);

      count = result.get(1).get(g);
      if (count == null) {
        count = 0;
      }
      result.get(1).put(g, count + 1);

      count = result.get(2).get(b);
      if (count == null) {
        count = 0;
      }
      result.get(2).put(b, count + 1);
    }

    // In each channel the most frequent value wins. Only a strictly higher count replaces the
    // leader, so on a tie the value the HashMap iterates first stays.
    final int[] max = new int[3];
    // rgb find max
    for (int i = 0; i < 3; i++) {
      int maxCount = 0;
      int maxColor = 0;

      for (final Entry<Integer, Integer> color : result.get(i).entrySet()) {
        if (color.getValue() > maxCount) {
          maxColor = color.getKey();
          maxCount = color.getValue();
        }
      }
      max[i] = maxColor;
    }

    // The three per-channel modes are combined, so the result can be a color no pixel has: 3
    // pixels of (255,255,0), 2 of (255,0,255) and 2 of (0,255,255) give white.
    return Color.rgb(max[0], max[1], max[2]);
  }

  /**
   * <pre>
   * description : 외부저장소 전체경로
   *
   *
   * @param location
   * @param type
   * @return
   * </pre>
   */
  public static synchronized Uri getExternalStorageFullPath(final String location, final String type) {
    // Same path with a generated date-and-millis name.
    return getExternalStorageFullPath(location, type, null);
  }

  /**
   * <pre>
   * description : 외부저장소 전체경로
   *
   *
   * @param rootPath
   * @param type
   * @param fileName
   * @return
   * </pre>
   */
  public static synchronized Uri getExternalStorageFullPath(final String rootPath, final String type, final String fileName) {

    // Builds a file Uri only: the directory is created, but the file itself is not.
    String ext_root_path = null;
    final File ext_root = Environment.getExternalStorageDirectory();

    if (ext_root != null) {
      ext_root_path = ext_root.getAbsolutePath();
    }

    if (ext_root_path == null) {
      return null;
    }

    final File file = new File(ext_root_path + File.separator + rootPath + File.separator);
    file.mkdirs();

    String _filePath;
    final long time = System.currentTimeMillis();

    // Without fileName the name is yyyyMMdd, an underscore, the current millis and the type. type
    // is expected without a leading dot, since one dot is always inserted before it.
    if (fileName == null) {
      final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
      _filePath = dateFormat.format(new Date()) + "_" + Long.toString(time) + "." + type;
    } else {
      _filePath = fileName + "." + type;
    }

    return Uri.fromFile(new File(file, _filePath));
  }

  /**
   * <pre>
   * description : 이미지 파일 객체 get
   *
   *
   * @param imageUri
   * @param context
   * @return
   * @throws NullPointerException
   * </pre>
   */
  public static synchronized File getImageFile(Uri imageUri, final Context context) throws NullPointerException {
    // Only the DATA column, the file-system path, is requested.
    final String[] projection = {MediaStore.Images.Media.DATA};

    if (imageUri == null) {
      // With no Uri the whole external image collection is queried, and sorting by DATE_MODIFIED
      // descending makes the first row the most recently modified image; with a single-item Uri
      // that row is the item itself.
      imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    final Cursor mImageCursor = context.getContentResolver().query(imageUri, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");

    // The cursor is closed on both branches; a null cursor or an empty one gives null.
    if (mImageCursor != null && mImageCursor.getCount() >= 1) {
      final int mImageColumnIndex = mImageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
      mImageCursor.moveToFirst();
      final String mImagePath = mImageCursor.getString(mImageColumnIndex);
      mImageCursor.close();

      return new File(mImagePath);
    } else {
      if (mImageCursor != null) {
        mImageCursor.close();
      }
      return null;
    }
  }

  /**
   * <pre>
   * description : 이미지 회전상태 얻어오는 메소드
   *
   *
   * @param context
   * @param imageUri
   * @return
   * </pre>
   */
  public static int getImageRotation(final Context context, final Uri imageUri) {
    ExifInterface exif;

    try {
      // EXIF orientation codes become clockwise degrees through orientationToDegrees; an
      // IOException, such as a path that cannot be opened, falls back to MediaStore.
      exif = new ExifInterface(imageUri.getPath());
      final int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
      // 0 is the default passed above and means the file has no orientation tag. Then, as for a
      // content Uri whose path is no file, MediaStore is asked instead.
      if (orientation == 0) {
        return getRotationFromMediaStore(context, imageUri);
      }
      return orientationToDegrees(orientation);
    } catch (final IOException e) {
      return getRotationFromMediaStore(context, imageUri);
    }
  }

  /**
   * <pre>
   * description : 내부저장소 전체경로
   *
   *
   * @param context
   * @param rootPath
   * @param type
   * @return
   * </pre>
   */
  public static synchronized Uri getInternalStorageFullPath(final Context context, final String rootPath, final String type) {
    // Same internal path with a generated name.
    return getInternalStorageFullPath(context, rootPath, type, null);
  }

  /**
   * <pre>
   * description : 내부저장소 전체경로
   *
   *
   * @param context
   * @param rootPath
   * @param type
   * @param fileName
   * @return
   * </pre>
   */
  public static synchronized Uri getInternalStorageFullPath(final Context context, final String rootPath, final String type, final String fileName) {

    // Mirrors getExternalStorageFullPath under the app's private files directory, creating only
    // missing directories; the file itself is not created.
    String int_root_path = null;
    final File int_root = context.getFilesDir();

    if (int_root != null) {
      int_root_path = int_root.getAbsolutePath();
    }

    if (int_root_path == null) {
      return null;
    }

    final File file = new File(int_root_path + File.separator + rootPath + File.separator);

    if (!file.exists()) {
      file.mkdirs();
    }

    String _filePath;
    final long time = System.currentTimeMillis();

    if (fileName == null) {
      final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
      _filePath = dateFormat.format(new Date()) + "_" + Long.toString(time) + "." + type;
    } else {
      _filePath = fileName + "." + type;
    }

    return Uri.fromFile(new File(file, _filePath));
  }

  /**
   * <pre>
   * description : 라운드 외곽선 비트맵 변환
   *
   *
   * @param bitmap
   * @param pixels
   * @return
   * </pre>
   */
  public static synchronized Bitmap getOutRoundedCornerBitmap(final Bitmap bitmap, final float pixels) {
    // The output is a new ARGB_8888 bitmap the size of the input; pixels is the corner radius,
    // used for both axes.
    final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
        .getHeight(), Config.ARGB_8888);

    final Canvas canvas = new Canvas(output);

    final int color = 0;
    final Paint paint = new Paint();
    final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    final RectF rectF = new RectF(rect);

    paint.setAntiAlias(true);
    paint.setFilterBitmap(true);
    paint.setColor(0xFFFFFFFF);
    canvas.drawColor(color);
    canvas.drawRoundRect(rectF, pixels, pixels, paint);

    // SRC_OUT keeps bitmap pixels only where the white rounded rectangle is absent, so only the
    // four corner areas outside the radius survive and the inside turns transparent, the inverse
    // of getRoundedCornerBitmap.
    paint.setXfermode(new PorterDuffXfermode(Mode.SRC_OUT));
    canvas.drawBitmap(bitmap, rect, rect, paint);

    return output;
  }

  /**
   * 회전된 비트맵을 얻어옵니다.
   *
   * @param bitmap
   * @param degree
   * @return
   */
  public static synchronized Bitmap getRotatedBitmap(Bitmap bitmap, final int degree) {
    // A zero angle or a null bitmap comes back as is, with no copy.
    if (degree == 0 || bitmap == null) {
      return bitmap;
    } else {
      final Matrix m = new Matrix();
      // Rotates about the center. createBitmap with a matrix sizes the output to the rotated
      // bounds, so 400x300 at 90 degrees becomes 300x400.
      m.setRotate(degree, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);

      try {
        final Bitmap rotated_bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        // When a new bitmap is made the input is recycled, so callers must use only the returned
        // reference afterwards; if memory runs out, the input is returned untouched.
        if (bitmap != rotated_bitmap) {
          bitmap.recycle();
          bitmap = rotated_bitmap;
        }
      } catch (final OutOfMemoryError e) {
        // 메모리 부족 시 원본 비트맵 반환
      }
      return bitmap;
    }
  }

  /**
   * <pre>
   * description : ContentResolver 를 통한 회전 각도 알아오는 메소드
   *
   *
   * @param context
   * @param imageUri
   * @return
   * </pre>
   */
  public static int getRotationFromMediaStore(final Context context, final Uri imageUri) {

    // MediaStore's ORIENTATION column already holds degrees, so no mapping is applied.
    final String[] columns = {MediaStore.Images.Media.ORIENTATION};

    Cursor cursor = null;

    try {
      cursor = context.getContentResolver().query(imageUri, columns, null, null, null);

      // A provider that returns no cursor means 0, no rotation.
      if (cursor == null) {
        return 0;
      }

      cursor.moveToFirst();

      final int orientationColumnIndex = cursor.getColumnIndex(columns[0]);

      return cursor.getInt(orientationColumnIndex);
    } finally {
      // Closed in finally so that every return path releases the cursor.
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  /**
   * <pre>
   * description : 라운드 이미지 변환
   *
   *
   * @param bitmap
   * @param pixels
   * @return
   * </pre>
   */
  public static synchronized Bitmap getRoundedCornerBitmap(final Bitmap bitmap, final float pixels) {

    final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);

    final Canvas canvas = new Canvas(output);

    final Paint paint = new Paint();
    final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    final RectF rectF = new RectF(rect);

    paint.setAntiAlias(true);
    canvas.drawARGB(0, 0, 0, 0);
    paint.setColor(0xFF424242);
    canvas.drawRoundRect(rectF, pixels, pixels, paint);

    // The fill color matters only for its opaque alpha: SRC_IN keeps bitmap pixels inside the
    // rounded rectangle and leaves the corners transparent.
    paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
    canvas.drawBitmap(bitmap, rect, rect, paint);

    return output;
  }

  /**
   * <pre>
   * description : 스케일 얻어오기
   *
   *
   * @param imageWidth
   * @param imageHeight
   * @param maxWidth
   * @param maxHeight
   * @return
   * </pre>
   */
  public static int getSampleSize(final int imageWidth, final int imageHeight, final int maxWidth, final int maxHeight) {

    // Doubles scale until both sides divided by it are strictly below the limits, so the result is
    // a power of two. 5000x3000 against 2048 stops at 4 (1250x750), and 4096x4096 also needs 4
    // because 2048 is not below 2048. Sides that do not exceed the limits give 1.
    int scale = 1;

    boolean isOk = false;

    if (imageWidth > maxWidth || imageHeight > maxHeight) {
      do {

        scale = scale * 2;

        final int sWidth = imageWidth / scale;
        final int sHeight = imageHeight / scale;

        if (sWidth < maxWidth && sHeight < maxHeight) {
          isOk = true;
        }

      } while (!isOk);
    }
    return scale;
  }

  /**
   * <pre>
   * description : View to Bitmap
   *
   *
   * @param view
   * @return
   * @throws OutOfMemoryError
   * </pre>
   */
  public static Bitmap getViewBitmap(final View view) throws OutOfMemoryError {
    // Captures the whole view.
    return getViewBitmap(view, null);
  }

  /**
   * <pre>
   * description : View to Bitmap
   *
   *
   * @param view
   * @param rect
   * @return
   * @throws OutOfMemoryError
   * </pre>
   */
  public static Bitmap getViewBitmap(final View view, final Rect rect) throws OutOfMemoryError {

    // Clearing focus and pressed state keeps highlight states out of the snapshot.
    view.clearFocus();
    view.setPressed(false);

    // The drawing-cache flag and background color are saved here and restored in the finally block
    // below.
    final boolean willNotCache = view.willNotCacheDrawing();
    view.setWillNotCacheDrawing(false);

    final int color = view.getDrawingCacheBackgroundColor();
    view.setDrawingCacheBackgroundColor(0);

    // An old cache built with a nonzero background is discarded so that the rebuild uses the
    // transparent one.
    if (color != 0) { view.destroyDrawingCache(); }
    view.buildDrawingCache();
    final Bitmap cacheBmp = view.getDrawingCache();
    if (cacheBmp == null) { return null; }

    Bitmap bitmap = null;
    try {
      if (rect == null) {
        // The copy is needed because destroyDrawingCache in finally releases the cache bitmap.
        bitmap = Bitmap.createBitmap(cacheBmp);
      } else {
        try {
          // A rect reaching outside the cache makes createBitmap throw IllegalArgumentException,
          // which is reported as null.
          bitmap = Bitmap.createBitmap(cacheBmp, rect.left, rect.top, rect.width(), rect.height());
        } catch (final IllegalArgumentException e) {
          return null;
        }
      }
    } catch (final OutOfMemoryError e) {
      throw new OutOfMemoryError();
    } finally {
      view.destroyDrawingCache();
      view.setWillNotCacheDrawing(willNotCache);
      view.setDrawingCacheBackgroundColor(color);
    }

    return bitmap;
  }

  /**
   * <pre>
   * description : 비트맵을 JPEG 파일로 저장
   *
   *
   * @param bitmap
   * @param filePath
   * @return
   * </pre>
   */
  public static synchronized File saveFileFromBitmap(final Bitmap bitmap, final File filePath) {
    try {
      final FileOutputStream out = new FileOutputStream(filePath);
      // Writes JPEG at quality 100 whatever the file's extension; any failure, including opening
      // the file, returns null.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
      out.flush();
      out.close();
    } catch (final Exception e) {
      return null;
    }
    return filePath;
  }

  /**
   * <pre>
   * description : SD카드 저장
   *
   *
   * @param context
   * @param bitmap
   * @param location
   * @param type
   * @return
   * </pre>
   */
  public static synchronized boolean saveFileFromBitmap(final Context context, final Bitmap bitmap, final String location, final String type)
      throws Exception {

    // The target directory is location under the public Pictures directory, created if missing.
    final String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + location
        + File.separator;

    final File fileDir = new File(path);
    fileDir.mkdirs();

    String filePath;

    // time is millis/100 as a string; when longer than six digits it is reversed and cut to six,
    // which keeps the last six digits in reverse order. For example, 123456789 ms gives 1234567,
    // then 765432.
    String time = String.valueOf(System.currentTimeMillis() / 100);

    if (time.length() > 6) {
      final StringBuilder sb = new StringBuilder(time);
      sb.reverse();
      sb.setLength(6);
      time = sb.toString();
    }

    final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
    // The resulting name is IMG_, yyyyMMdd, an underscore, those six digits and .type; the
    // MediaStore title is that bare name.
    filePath = dateFormat.format(new Date()) + "_" + time + "." + type;
    filePath = "IMG_" + filePath;
    final String title = filePath;
    filePath = path + filePath;

    final File file = new File(filePath);

    // The row records the intended file path, title, add time and a JPEG MIME type; the bytes are
    // then written through the Uri the provider returns rather than directly to the path.
    final ContentValues image = new ContentValues();
    image.put(MediaStore.Images.Media.DATA, file.toString());
    image.put(MediaStore.Images.Media.TITLE, title);
    image.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
    image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");

    final Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);

    final OutputStream stream = context.getContentResolver().openOutputStream(uri);
    // Always JPEG at quality 100, whatever type names.
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
    stream.flush();
    stream.close();

    new MediaFileScanner(context, file);
    // Failures surface as exceptions, so the method returns true whenever it returns normally.
    return true;
  }

  /**
   * <pre>
   * description : Orientation Value 의 Degree 값 얻어오는 메소드
   *
   *
   * @param orientation
   * @return
   * </pre>
   */
  private static int orientationToDegrees(final int orientation) {
    // Only the three pure rotation codes map to degrees; normal, undefined and the flipped or
    // transposed codes all give 0.
    if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
      return 90;
    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
      return 180;
    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
      return 270;
    } else {
      return 0;
    }
  }

  /**
   * Close errors are swallowed so that a finally block cannot mask the decode result.
   */
  private static void closeQuietly(final InputStream stream) {
    if (stream != null) {
      try {
        stream.close();
      } catch (final IOException e) {
      }
    }
  }

  /**
   * <pre>
   * description : 이미지 크기 반환
   *
   *
   * @param filePath
   * @return
   * </pre>
   */
  public static int getBitmapOfWidth(final String filePath) {
    // Bounds-only decode, so no pixels are allocated; a file BitmapFactory cannot decode reports
    // -1 rather than 0.
    try {
      final BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(filePath, options);
      return options.outWidth;
    } catch (final Exception e) {}
    return 0;
  }

  /**
   * <pre>
   * description : 이미지 크기 반환
   *
   *
   * @param filePath
   * @return
   * </pre>
   */
  public static int getBitmapOfHeight(final String filePath) {
    try {
      final BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(filePath, options);
      return options.outHeight;
    } catch (final Exception e) {}
    return 0;
  }

  /**
   * <pre>
   * description : 이미지 크기 반환
   *
   *
   * @param res
   * @param resId
   * @return
   * </pre>
   */
  public static int getBitmapOfWidth(final Resources res, final int resId) {
    // Same bounds-only read, for a drawable resource id.
    try {
      final BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeResource(res, resId, options);
      return options.outWidth;
    } catch (final Exception e) {}
    return 0;
  }

  /**
   * <pre>
   * description : 이미지 크기 반환
   *
   *
   * @param res
   * @param resId
   * @return
   * </pre>
   */
  public static int getBitmapOfHeight(final Resources res, final int resId) {
    try {
      final BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeResource(res, resId, options);
      return options.outHeight;
    } catch (final Exception e) {}
    return 0;
  }

  /**
   * Stretches a nine-patch resource to width x height. The chunk read from the decoded resource
   * tells which regions stretch, and the drawable is drawn into a new ARGB_8888 bitmap; it is
   * decoded through the context's resources but built with res.
   */
  public static Bitmap get_ninepatch(Resources res, int id, int width, int height, Context context) {
    Bitmap srcbitmap = BitmapFactory.decodeResource(context.getResources(), id);
    byte[] chk = srcbitmap.getNinePatchChunk();

    NinePatchDrawable ninePatch = new NinePatchDrawable(res, srcbitmap, chk, new Rect(), null);
    ninePatch.setBounds(0, 0, width, height);
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    ninePatch.draw(new Canvas(bitmap));

    return bitmap;
  }
}
