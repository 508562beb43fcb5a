/*
 * An image view that supports dragging, pinch zoom and double-tap zoom by editing an image matrix.
 * onTouch moves or scales imageMatrix relative to savedMatrix, which is captured at gesture start.
 * Each change passes through constrainMatrix, which clamps translation to keep the image covering
 * or centered in the view and limits the scale. A GestureDetector reports taps, and ClickHandler
 * waits clickDelay milliseconds to tell a single tap, which clicks the parent view, from a double
 * tap, which calls toggleZoom. setImagePit fits the image, records that fit in fitMatrix, and runs
 * on each new image and on first layout.
 */
package com.privibex.lib.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class TouchImage extends ImageView implements View.OnTouchListener, GestureDetector.OnGestureListener {
	// Matrices used to move and zoom image
	private Matrix imageMatrix = new Matrix();
	/**
	 * Snapshot of imageMatrix taken at the start of a drag or pinch. Each move rebuilds
	 * imageMatrix from it, so offsets do not accumulate.
	 */
	private Matrix savedMatrix = new Matrix();
	/**
	 * Last matrix that constrainMatrix accepted. A scale above MAX_SCALE is rolled back to it.
	 */
	private Matrix baseMatrix = new Matrix();
	/**
	 * Fitted state from setImagePit. A pending tap is confirmed only while imageMatrix still
	 * equals it.
	 */
	private Matrix fitMatrix = new Matrix();
	// Parameters
	private int touchMode = 0;
	/**
	 * Position of the first finger at touch-down. Drag distance and edge direction are measured
	 * from it.
	 */
	private PointF startPoint = new PointF();
	private PointF midPoint = new PointF();
	/**
	 * Finger spacing at the start of a pinch. The zoom factor is the current spacing divided by
	 * this value.
	 */
	private float oldDistance = 1f;
	// Miscellaneous
	private GestureDetector gestureDetector;
	/**
	 * False until a layout fits the image. Each new image clears it, so the next layout fits
	 * again.
	 */
	private boolean initialized = false;
	/**
	 * True between a first tap and the end of the clickDelay wait. While it is set,
	 * constrainMatrix centers the image on both axes.
	 */
	private boolean tapPending = false;
	/**
	 * Milliseconds to wait for a second tap before a tap counts as single.
	 */
	private final int clickDelay = 300;
	/** Values used when resizing**/
	float[] matrixValues;

	private ClickHandler clickHandler;

	// Mode
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;

	public TouchImage(Context context) {
		this(context, null);
	}
	
	public TouchImage(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * The other constructors end here. The view listens to its own touches and uses the MATRIX
	 * scale type so that setImageMatrix places the image.
	 */
	public TouchImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setOnTouchListener(this);
		setScaleType(ScaleType.MATRIX);

		gestureDetector = new GestureDetector(context, this);
		// Allocated after super, so an override called from the base constructor sees this array
		// as null.
		matrixValues = new float[9];

		// Handler used to disambiguate between single and double taps
		clickHandler = new ClickHandler();
	}

	/**
	 * Fits the image on the first layout, once getWidth and getHeight report the view's real size.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (!initialized) {
			resetImage();
			initialized = true;
		}
	}

	/**
	 * Fits the image now, and clearing initialized makes the next layout fit it again once the
	 * size is known.
	 */
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		initialized = false;
		resetImage();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		initialized = false;
		if (matrixValues == null) {
			// Called from the base constructor; the first layout fits the image.
			return;
		}
		resetImage();
	}
	
	// 控制对应屏幕的图片显示宽高
	public void setImagePit(){
		// Builds a uniform scale that fits the whole image inside the view, then centers the
		// image. Skew and other matrix entries read here are kept.
		imageMatrix.getValues(matrixValues);

		// 获取对应屏幕的宽与高
		int surfaceWidth = getWidth();
		int surfaceHeight = getHeight();
		
		Drawable image = getDrawable();
		if (image == null) {
			return;
		}
		
		int imageWidth = image.getIntrinsicWidth();
		int imageHeight = image.getIntrinsicHeight();
		
		float xImage = (float) imageWidth;
		float yImage = (float) imageHeight;
		float xScaleImage = matrixValues[Matrix.MSCALE_X];
		float yScaleImage = matrixValues[Matrix.MSCALE_Y];
		
		matrixValues[Matrix.MTRANS_X] = 0.0f;
		matrixValues[Matrix.MTRANS_Y] = 0.0f;
		
		// An image larger than the view on either side is scaled by width when landscape or square
		// and by height when portrait, then shrunk further if it still overflows. Example: a
		// 2000x1000 image in a 1000x400 view first gets 0.5, which gives a height of 500 > 400, so
		// the scale becomes 0.4.
		if (imageWidth > surfaceWidth || imageHeight > surfaceHeight) {

			boolean portrait = imageWidth < imageHeight;

			if (!portrait) {
				matrixValues[Matrix.MSCALE_X] = (float) surfaceWidth / xImage;
				matrixValues[Matrix.MSCALE_Y] = (float) surfaceWidth / xImage;
			}

			if (portrait) {
				matrixValues[Matrix.MSCALE_X] = (float) surfaceHeight / yImage;
				matrixValues[Matrix.MSCALE_Y] = (float) surfaceHeight / yImage;
			}

			int widthScaled = (int) ((float) xImage * matrixValues[Matrix.MSCALE_X]);
			int heightScaled = (int) ((float) yImage * matrixValues[Matrix.MSCALE_Y]);

			if (widthScaled > surfaceWidth) {
				matrixValues[Matrix.MSCALE_X] = (float) surfaceWidth / (float) imageWidth;
				matrixValues[Matrix.MSCALE_Y] = (float) surfaceWidth / (float) imageWidth;
			}
			if (heightScaled > surfaceHeight) {
				matrixValues[Matrix.MSCALE_X] = (float) surfaceHeight / (float) imageHeight;
				matrixValues[Matrix.MSCALE_Y] = (float) surfaceHeight / (float) imageHeight;
			}

		} else if (imageWidth <= surfaceWidth && imageHeight <= surfaceHeight) {
			matrixValues[Matrix.MSCALE_X] = (float) surfaceWidth / (float) imageWidth;
			matrixValues[Matrix.MSCALE_Y] = (float) surfaceWidth / (float) imageWidth;
            
			int heightScaled = (int) ((float) imageHeight * matrixValues[Matrix.MSCALE_Y]);
			if(heightScaled > surfaceHeight){
				matrixValues[Matrix.MSCALE_X] = (float) surfaceHeight / (float) imageHeight;
				matrixValues[Matrix.MSCALE_Y] = (float) surfaceHeight / (float) imageHeight;
			}
		}

		int xImageScaled = (int) ((float) xImage * matrixValues[Matrix.MSCALE_X]);
		int yImageScaled = (int) ((float) yImage * matrixValues[Matrix.MSCALE_Y]);
		
		// Centers the scaled image: a result 200 pixels wide in a 400-pixel view starts at x 100.
		matrixValues[Matrix.MTRANS_X] = surfaceWidth / 2.0f - xImageScaled / 2.0f;
		matrixValues[Matrix.MTRANS_Y] = surfaceHeight / 2.0f - yImageScaled / 2.0f;
		
		imageMatrix.setValues(matrixValues);
		// Kept so that ClickHandler can tell whether the image is still in this fitted state.
		fitMatrix.setValues(matrixValues);

		setImageMatrix(imageMatrix);
	}
	
	@Override
	public void setImageResource(int resid) {
		super.setImageResource(resid);
		initialized = false;
		resetImage();
	}

	/***
	 * This function handles all touch events generated on the image.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent e) {
		ImageView view = (ImageView) v;

		// The detector sees every event first so it can report taps. This handler consumes every
		// event whatever the detector returns.
		gestureDetector.onTouchEvent(e);

		switch (e.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Keeps parent views from taking the gesture. A move releases this again once the
			// image reaches a side.
			this.getParent().requestDisallowInterceptTouchEvent(true);

			savedMatrix.set(imageMatrix);
			startPoint.set(e.getX(), e.getY());
			touchMode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDistance = spacing(e);
			// A second finger closer than 10 pixels to the first does not start a zoom, which
			// keeps the divisor used on later moves away from zero.
			if (oldDistance > 10f) {
				savedMatrix.set(imageMatrix);
				computeMidPoint(midPoint, e);
				touchMode = ZOOM;
			}
			// A second finger cancels a pending single tap, so a pinch never clicks the parent.
			clickHandler.removeMessages(1);
			tapPending = false;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger ends the gesture. The remaining finger does nothing until a new
			// touch-down.
			touchMode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == DRAG) {
				// Rebuilding from savedMatrix applies the total offset from startPoint instead of
				// adding up per-event deltas.
				imageMatrix.set(savedMatrix);
				float xDistance = e.getX() - startPoint.x;
				float yDistance = e.getY() - startPoint.y;
				imageMatrix.postTranslate(xDistance, yDistance);
			} else if (touchMode == ZOOM) {
				float distance = spacing(e);
				if (distance > 10f) {
					imageMatrix.set(savedMatrix);
					// Example: fingers 100 pixels apart at the start and 150 now give a scale of
					// 1.5 around the starting midpoint.
					float scaleSize = distance / oldDistance;
					imageMatrix.postScale(scaleSize, scaleSize, midPoint.x, midPoint.y);
				}
			}
			// Every move is clamped and applied again, even with no drag or zoom active.
			constrainMatrix(imageMatrix, view);
			view.setImageMatrix(imageMatrix);
			// Direction comes from the first finger's total travel since touch-down. Leftward
			// travel checks the right side of the image.
			boolean toLeft = e.getX() - startPoint.x < 0f;

			// At a side, the parent may intercept again, so a further swipe can move the parent
			// instead of the image.
			if (isAtEdge(imageMatrix, view, toLeft)) {
				this.getParent().requestDisallowInterceptTouchEvent(false);
			}
			break;
		}

		return true;
	}

	/***
	 * Reset the image to its original position and size.
	 */
	protected void resetImage() {
		// When a drawable is present, setImagePit then replaces the scale and translation set
		// here, so the fitted matrix is what is shown. This step still updates baseMatrix.
		constrainMatrix(imageMatrix, this);
		setImageMatrix(imageMatrix);
		setImagePit();
	}

	/***
	 * This function calculates the distance between 2 finger events. It is used
	 * to determine whether the user is executing a "pinch" action.
	 * 
	 * @param event
	 * @return
	 */
	private float spacing(MotionEvent event) {
		// Only the first two pointers count; a third finger is ignored.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/***
	 * This function calculates the midpoint between 2 finger events.
	 * 
	 * @param point
	 * @param event
	 */
	private void computeMidPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/***
	 * This function is called each time the matrix is altered, in order to
	 * ensure that the resulting image is still in its correct place and does
	 * not get moved completely off the screen.
	 * 
	 * @param aMatrix
	 */
	private void constrainMatrix(Matrix aMatrix, ImageView aView) {
		// Works in the shared matrixValues array, so isAtEdge later reads the values this call
		// wrote.
		aMatrix.getValues(matrixValues);
		float[] baseValues = new float[9];
		baseMatrix.getValues(baseValues);

		int surfaceWidth = aView.getWidth();
		int surfaceHeight = aView.getHeight();
		Drawable image = aView.getDrawable();
		if (image == null) {
			return;
		}

		final int imageWidth = image.getIntrinsicWidth();
		final int imageHeight = image.getIntrinsicHeight();
		float xImage = (float) imageWidth;
		float yImage = (float) imageHeight;
		int widthScaled = (int) ((float) xImage * matrixValues[Matrix.MSCALE_X]);
		int heightScaled = (int) ((float) yImage * matrixValues[Matrix.MSCALE_Y]);

		// Translation stays between the view size minus the scaled size and zero, so an image
		// larger than the view keeps covering it. Example: a 1500-pixel-wide image in a 1000-pixel
		// view keeps x between -500 and 0.
		float xDiff = surfaceWidth - widthScaled;
		if (matrixValues[Matrix.MTRANS_X] < xDiff) {
			matrixValues[Matrix.MTRANS_X] = xDiff;
		}

		float yDiff = surfaceHeight - heightScaled;
		if (matrixValues[Matrix.MTRANS_Y] < yDiff) {
			matrixValues[Matrix.MTRANS_Y] = yDiff;
		}

		if (matrixValues[Matrix.MTRANS_X] > 0) {
			matrixValues[Matrix.MTRANS_X] = 0;
		}

		if (matrixValues[Matrix.MTRANS_Y] > 0) {
			matrixValues[Matrix.MTRANS_Y] = 0;
		}

		// Zoom beyond MAX_SCALE is undone by restoring the scale and translation accepted last
		// time, held in baseMatrix.
		if (matrixValues[Matrix.MSCALE_X] > MAX_SCALE || matrixValues[Matrix.MSCALE_Y] > MAX_SCALE) {
			matrixValues[Matrix.MSCALE_X] = baseValues[Matrix.MSCALE_X];
			matrixValues[Matrix.MSCALE_Y] = baseValues[Matrix.MSCALE_Y];
			matrixValues[Matrix.MTRANS_X] = baseValues[Matrix.MTRANS_X];
			matrixValues[Matrix.MTRANS_Y] = baseValues[Matrix.MTRANS_Y];
		}

		// An image that fits the view at natural size may not shrink below 1:1.
		if (imageWidth <= surfaceWidth && imageHeight <= surfaceHeight) {
			if (matrixValues[Matrix.MSCALE_X] < 1f) {
				matrixValues[Matrix.MSCALE_X] = 1f;
			}
			if (matrixValues[Matrix.MSCALE_Y] < 1f) {
				matrixValues[Matrix.MSCALE_Y] = 1f;
			}
		} else if (widthScaled < surfaceWidth && heightScaled < surfaceHeight) {

			boolean portrait = imageWidth < imageHeight;

			if (!portrait) {
				matrixValues[Matrix.MSCALE_X] = (float) surfaceWidth / xImage;
				matrixValues[Matrix.MSCALE_Y] = (float) surfaceWidth / xImage;
			}

			if (portrait) {
				matrixValues[Matrix.MSCALE_X] = (float) surfaceHeight / yImage;
				matrixValues[Matrix.MSCALE_Y] = (float) surfaceHeight / yImage;
			}

			widthScaled = (int) ((float) xImage * matrixValues[Matrix.MSCALE_X]);
			heightScaled = (int) ((float) yImage * matrixValues[Matrix.MSCALE_Y]);

			if (widthScaled > surfaceWidth) {
				matrixValues[Matrix.MSCALE_X] = (float) surfaceWidth / (float) imageWidth;
				matrixValues[Matrix.MSCALE_Y] = (float) surfaceWidth / (float) imageWidth;
			}
			if (heightScaled > surfaceHeight) {
				matrixValues[Matrix.MSCALE_X] = (float) surfaceHeight / (float) imageHeight;
				matrixValues[Matrix.MSCALE_Y] = (float) surfaceHeight / (float) imageHeight;
			}
		}

		// Recomputed because the scale may have changed above. Each side smaller than the view is
		// centered, and both sides are centered while a tap is pending.
		widthScaled = (int) ((float) xImage * matrixValues[Matrix.MSCALE_X]);
		heightScaled = (int) ((float) yImage * matrixValues[Matrix.MSCALE_Y]);

		if (widthScaled < surfaceWidth || tapPending) {
			matrixValues[Matrix.MTRANS_X] = surfaceWidth / 2.0f - widthScaled / 2.0f;
		}

		if (heightScaled < surfaceHeight || tapPending) {
			matrixValues[Matrix.MTRANS_Y] = surfaceHeight / 2.0f - heightScaled / 2.0f;
		}

		aMatrix.setValues(matrixValues);
		// The accepted result becomes the rollback point for the next over-zoom.
		baseMatrix.set(aMatrix);
	}

	/***
	 * Toggles the zoom level on a double tap: an image smaller than the view
	 * is fitted to it, a fitted image is doubled (or reset to its natural
	 * size when it is larger than the view), and an image larger than the
	 * view is fitted back into it.
	 */
	private void toggleZoom() {
		int surfaceWidth = getWidth();
		int surfaceHeight = getHeight();

		Drawable image = getDrawable();
		if (image == null) {
			return;
		}

		int imageWidth = image.getIntrinsicWidth();
		int imageHeight = image.getIntrinsicHeight();
		// The method reads the current scale from imageMatrix. Each branch replaces the whole
		// matrix with a pure scale and leaves constrainMatrix to set the translation.
		imageMatrix.getValues(matrixValues);
		float widthScaled = (float) imageWidth * matrixValues[Matrix.MSCALE_X];
		float heightScaled = (float) imageHeight * matrixValues[Matrix.MSCALE_Y];

		if (widthScaled <= surfaceWidth && heightScaled <= surfaceHeight) {

			// A scaled size exactly equal to the view on one side counts as the fitted state.
			if (widthScaled == surfaceWidth || heightScaled == surfaceHeight) {

				if (imageWidth <= surfaceWidth && imageHeight <= surfaceHeight) {
					// A small image is doubled, so a fitted scale of 2 becomes 4.
					imageMatrix.setScale(matrixValues[Matrix.MSCALE_X] * 2, matrixValues[Matrix.MSCALE_Y] * 2);
					oldDistance = matrixValues[Matrix.MSCALE_X] * 2;
					constrainMatrix(imageMatrix, this);
					setImageMatrix(imageMatrix);
				} else {
					// An image larger than the view returns to its natural size, which overflows
					// the view.
					imageMatrix.setScale(1f, 1f);
					oldDistance = 1f;
					constrainMatrix(imageMatrix, this);
					setImageMatrix(imageMatrix);
				}
			} else {
				// An image smaller than the view but not fitted is fitted by width, or by height
				// if the width fit overflows.
				float scaleSize = (float) surfaceWidth / (float) imageWidth;
				int heightScaled2 = (int) ((float) imageHeight * scaleSize);
				if (heightScaled2 > surfaceHeight) {
					scaleSize = (float) surfaceHeight / (float) imageHeight;
				}

				imageMatrix.setScale(scaleSize, scaleSize);
				oldDistance = scaleSize;
				constrainMatrix(imageMatrix, this);
				setImageMatrix(imageMatrix);
			}

		} else if (matrixValues[Matrix.MSCALE_X] * imageWidth > surfaceWidth
				|| matrixValues[Matrix.MSCALE_Y] * imageHeight > surfaceHeight) {
			float scaleSize = 1;
			// Width overflows, so the image is fitted by width, or by height if the width fit is
			// still too tall. Otherwise only the height overflows and the fit is by height.
			if (matrixValues[Matrix.MSCALE_X] * imageWidth > surfaceWidth) {

				scaleSize = (float) surfaceWidth / (float) imageWidth;
				int heightScaled2 = (int) ((float) imageHeight * scaleSize);

				if (heightScaled2 > surfaceHeight) {
					scaleSize = (float) surfaceHeight / (float) imageHeight;
				}
			} else {
				scaleSize = (float) surfaceHeight / (float) imageHeight;
			}

			imageMatrix.setScale(scaleSize, scaleSize);
			oldDistance = scaleSize;
			constrainMatrix(imageMatrix, this);
			setImageMatrix(imageMatrix);
		}
	}
	
	/***
	 * Clicks the given view through View.callOnClick, which needs API 15.
	 * 
	 * @param v
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
	private void clickView(View v) {
		v.callOnClick();
	}

	/***
	 * 
	 * This class handles the double tap / single tap ambiguity. A single tap
	 * posts a delayed message; a second tap before it fires removes it and
	 * toggles the zoom. When the message fires, a pending tap on the image in
	 * its fitted state is confirmed, and the parent view gets clicked.
	 */
	private class ClickHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// The confirmation hook runs only if the image is still fitted. The parent is clicked
			// in either case.
			if (tapPending && imageMatrix.equals(fitMatrix)) {
				onTapConfirmed();
			}
			tapPending = false;

			View v = (View) TouchImage.this.getParent();

			if(v == null){
				return;
			}

			// callOnClick runs the click listener without the sound and accessibility event that
			// performClick adds; older platforms use performClick.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				clickView(v);
			} else {
				v.performClick();
			}
		}
	}
	
	/**
	 * Hook for subclasses, called when a single tap is confirmed on the fitted image. It is empty
	 * here.
	 */
	protected void onTapConfirmed() {

	}
	
	/**
	 * onTouch ignores the results of these detector callbacks.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		// A second tap within clickDelay removes the delayed message, so the parent gets no click
		// and the zoom toggles instead.
		if (tapPending) {
			tapPending = false;
			clickHandler.removeMessages(1);
			// Start the toggle zoom behavior
			toggleZoom();
		} else {
			tapPending = true;
			// Message code 1 is the one that a second finger or a second tap removes.
			clickHandler.sendEmptyMessageDelayed(1, clickDelay);
		}
		return true;
	}

	/***
	 * Constants
	 */
	private static final int MAX_SCALE = 10;
	
	/***
	 * Used to determine whether the image has reached the side of the view when panning.
	 * @param aMatrix
	 * @param aImageView
	 * @param toLeft
	 * @return
	 */
	private boolean isAtEdge(Matrix aMatrix, ImageView aImageView, boolean toLeft){
		// Reads scale and translation from matrixValues, so constrainMatrix must have just filled
		// that array.
		int viewWidth = aImageView.getWidth();
		Drawable image = aImageView.getDrawable();
		if (image == null) {
			return false;
		}

		float imageWidth = (float)image.getIntrinsicWidth();
		int widthScaled = (int) ((float) imageWidth * matrixValues[Matrix.MSCALE_X]);

		// An image no wider than the view counts as at a side, so the parent can take horizontal
		// swipes at once. A wider image must sit exactly flush: 1500 wide in 1000 needs x of -500
		// for leftward travel and 0 for rightward.
		if (widthScaled > viewWidth) {
			if(toLeft){
				if(matrixValues[Matrix.MTRANS_X] == (viewWidth-widthScaled)){
					return true;
				}
			}else{
				if(matrixValues[Matrix.MTRANS_X] == 0){
					return true;
				}
			}

			return false;
		}

		return true;
	}
}
