/*
 * Holds a stack of card views and lets the user drag or fling the topmost one, which is the last
 * child. Touches are intercepted unless the top child is a PaperTouchable that claims the event.
 * onTouchEvent feeds every event to a GestureDetector whose GestureHandler takes flings and taps;
 * otherwise it moves, fades and rotates the card by hand and springs it back with animateBack on
 * release. An accepted fling animates the card off-screen, after which FlingAnimationListener
 * calls passTopView, which removes the card and hands it to the PaperCallback.
 */
package com.privibex.app.around.ui.widget.paper;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import app.image.CommonUtils;
import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.util.ToastUtil;

/**
 *
 * 앞면에 보이는 (Top) 게시물을 끌어 넘기는 전체 컨테이너 (Container)
 */

public class PaperContainer extends RelativeLayout {

    /**
     * Position at the last handled step; each move measures its delta from here, and it advances
     * only while dragging, so before the slop is crossed the delta grows from the down point.
     */
    private float lastX;
    private float lastY;
    private int touchSlop;

    /**
     * Replaced in init by the device maximum in pixels per second; onFling divides by it to get a
     * speed fraction.
     */
    private float maxFlingVelocity = 1.0f;

    /**
     * Id, not index, of the finger driving the drag, so it stays valid as other fingers come and
     * go.
     */
    private int activePointerId = INVALID_POINTER_ID;
    public static final int INVALID_POINTER_ID = -1;

    private GestureDetector gestureDetector;
    private PaperCallback callbacks;

    /**
     * Set once a move passes the slop; while set, every touch is intercepted and moves translate
     * the card.
     */
    private boolean dragging = false;

   /**
    * Scratch objects reused on every down and fling instead of allocating new ones.
    */
   private final Matrix inverseMatrix = new Matrix();
    private final Rect containerBounds = new Rect();
    private final Rect childHitRect = new Rect();

    public PaperContainer(Context context) {
        super(context);
        init();
    }

    public PaperContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PaperContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public PaperContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * 최 상단 쌓여 있는 뷰를 리턴 한다
     * @return View 객체, 없는 경우 null 리턴
     */
    public View getTopView() {
        if (getChildCount() > 0) {
            return getChildAt(getChildCount() - 1);
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Once a drag is under way, the container keeps every following event, even one a child
        // would otherwise claim.
        if (dragging) {
            return true;
        }

        // You must ensure that the drag target view is the topmost
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int index = event.getActionIndex();
            final float x = event.getX(index);
            final float y = event.getY(index);

            lastX = x;
            lastY = y;
            activePointerId = event.getPointerId(index);
        }

        // With no children getChildAt returns null. Normal dispatch happens only when the top
        // child is a PaperTouchable that reports the event as its own; in every other case the
        // container takes the event.
        View top = getChildAt(getChildCount() - 1);
        if (top != null && top instanceof  PaperTouchable && ((PaperTouchable) top).isInTouch(event)) {
            return super.onInterceptTouchEvent(event);
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        final View child = getChildAt(getChildCount() - 1);
        // With no card, the event is reported unhandled, so the rest of the gesture is not
        // delivered here.
        if (child == null) {
            dragging = false;
            return false;
        }

        // The detector sees each event first. When it reports one handled, such as an accepted
        // fling on ACTION_UP, the switch is skipped, so animateBack does not pull back a card that
        // is flying off.
        if (gestureDetector.onTouchEvent(event)) {
            dragging = false;
            return true;
        }

        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                dragging = false;

                child.getHitRect(childHitRect);

                final int actionIndex = event.getActionIndex();

                final float x = event.getX(actionIndex);
                final float y = event.getY(actionIndex);

                // Returning false on a down outside the card means the rest of this gesture is not
                // delivered here.
                if (!childHitRect.contains((int)x, (int)y)) {
                    // Bail since this is not inside of the card
                    return false;
                }

                lastX = x;
                lastY = y;
                activePointerId = event.getPointerId(actionIndex);

                // The point is made relative to the card and mapped through the inverse of its
                // current rotation and scale. This puts the pivot under the finger in the card's
                // own coordinates, so later rotation turns around it.
                float points[] = new float[] { x - child.getLeft(), y - child.getTop() };
                Matrix mat = child.getMatrix();
                mat.invert(inverseMatrix);
                inverseMatrix.mapPoints(points);
                child.setPivotX(points[0]);
                child.setPivotY(points[1]);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // findPointerIndex gives -1 once the tracked finger is gone; reading at -1 throws,
                // and the catch skips the event.
                final int index = event.findPointerIndex(activePointerId);

                // The active pointer index may be invalid, so ignore the event in that case
                float curX;
                float curY;
                try {
                    curX = event.getX(index);
                    curY = event.getY(index);
                } catch (Exception e) {
                    break;
                }

                final float deltaX = curX - lastX;
                final float deltaY = curY - lastY;

                // With a slop of 16 px, moves of 5, 10 and 20 px from the down point start the
                // drag only at 20, because lastX stays at the down point until then.
                if (!dragging && (Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop)) {
                    dragging = true;

                    if (child instanceof DraggableCard) {
                        // A mainly upward move on a DraggableCard is not a drag. The card is put
                        // in dragging mode, dragging is cleared, and a fresh ACTION_DOWN at the
                        // current point goes through this container, so tracking restarts from
                        // there.
                        if (deltaY < 0 && Math.abs(deltaY) > Math.abs(deltaX)) {
                            ((DraggableCard) child).setDraggingMode();
                            dragging = false;
                            final long now = SystemClock.elapsedRealtime();
                            dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, curX, curY, 0));
                            break;
                        }
                    }
                }

                if (!dragging) {
                    // Don't do anything until we're actually draggingMode
                    break;
                }

                // The first drag step also carries the distance covered inside the slop, since
                // lastX was held at the down point.
                child.setTranslationX(child.getTranslationX() + deltaX);
                child.setTranslationY(child.getTranslationY() + deltaY);
                // Vertical offset counts half. In a 1080 by 1920 container, a translation of (600,
                // 400) gives 1 - 800/3000 ≈ 0.73, and the alpha never falls below 0.5.
                child.setAlpha(Math.max(0.5f, 1 - (int)(Math.abs(child.getTranslationX()) + (Math.abs(child.getTranslationY()) * 0.5f)) / (float)(getWidth() + getHeight())));
                // Horizontal offset gives 20 degrees per half card width: a 1000 px card moved 250
                // px tilts 10 degrees.
                child.setRotation(20 * child.getTranslationX() / (child.getWidth() / 2f));
                lastX = curX;
                lastY = curY;

                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Extract the index of the pointer that left the touch sensor
                final int pointerIndex = event.getActionIndex();
                final int pointerId = event.getPointerId(pointerIndex);
                // In case that active pointerId is up, assign new pointer.
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    // The other of the first two pointers takes over, and lastX and lastY move to
                    // it so the next delta does not span the gap between fingers.
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                    activePointerId = event.getPointerId(newPointerIndex);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Only a real drag springs back; a tap, or a move that never passed the slop,
                // leaves the card where it is.
                if (dragging) {
                    dragging = false;
                    activePointerId = INVALID_POINTER_ID;
                    animateBack(child);
                }
                break;
            }
        }
        return true;
    }

    public void setContainerCallbacks(PaperCallback callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * RelativeLayout View 에 삽입된 Child View 를 Binding 한다.
     */
    private void bindViews() {
        ButterKnife.bind(this);
    }

    private void init() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();

        gestureDetector = new GestureDetector(getContext(), new GestureHandler());

        bindViews();
        AroundApplication.getInstance().adjustLayoutAll(this);
    }

    /**
     * removeViewInLayout drops the top card without requesting a layout. The callback is posted,
     * so onPass receives the removed view on a later turn of the UI message loop, after the
     * animation callback has returned.
     */
    final void passTopView() {
        if (getChildCount() <= 0) return;

        final View child = getChildAt(getChildCount() - 1);

        removeViewInLayout(child);

        post(() -> {
            // Notify listeners of the event
            if (callbacks != null) {
                callbacks.onPass(child);
            }
        });
    }

    /**
     * Over 250 ms the card returns to zero translation and rotation and to full opacity; the
     * overshoot carries it slightly past rest first.
     */
    private void animateBack(final View view) {
        if (view == null) {
            return;
        }

        final int DURATION = 250;

        ObjectAnimator goBackAnimator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat(TRANSLATION_X, 0), PropertyValuesHolder.ofFloat(TRANSLATION_Y, 0), PropertyValuesHolder.ofFloat(ROTATION, 0), PropertyValuesHolder.ofFloat(ALPHA, 1));
        goBackAnimator.setDuration(DURATION);
        goBackAnimator.setInterpolator(new OvershootInterpolator());
        goBackAnimator.addListener(new ResetAnimationListener(this));
        // AroundApplication is told before the start; ResetAnimationListener then reports the
        // start and the end.
        AroundApplication.getInstance().setAnimationStart();
        goBackAnimator.start();

    }

    /**
     * The values this handler returns decide whether onTouchEvent skips its manual drag handling.
     */
    class GestureHandler extends GestureDetector.SimpleOnGestureListener {

        // Enclosing container, used by the fling animation listener
        final PaperContainer container = PaperContainer.this;

        private long lastDownTime = -1;
        private int tapCount = 0;

        private GestureHandler() {
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {

            View topMost = getChildAt(getChildCount() - 1);
            if (topMost == null) {
                super.onDoubleTap(e);
            }

            // A double tap only shows a toast, and the superclass default supplies the return
            // value.
            ToastUtil.show("onDoubleTap !!!");

            return super.onDoubleTap(e);
        }

        @Override
        public boolean onFling(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY) {
            // Handle the fling to basically pass the top most view to the bottom

        	final View child = getChildAt(getChildCount() - 1);
            if (child == null) {
                return true;
            }

            // If either of the events are null (most likely the initial down), ignore the fling since it will be handled in touch
            if (downEvent == null || upEvent == null) {
                return true;
            }
            final float diffX = upEvent.getX() - downEvent.getX();
            final float diffY = upEvent.getY() - downEvent.getY();
            // With a maximum of 8000 px/s, an axis counts only above 800 px/s and only if the
            // finger also moved more than the slop along it.
            float vX = (velocityX / maxFlingVelocity);
            float vY = (velocityY / maxFlingVelocity);

            // Check if card is dragged far enough along X and Y axis, and fling has a big enough velocity
            if ((Math.abs(diffX) > touchSlop && Math.abs(vX) > 0.1f)
        		|| (Math.abs(diffY) > touchSlop && Math.abs(vY) > 0.1f)) {

                if (child instanceof DraggableCard) {
                    // An upward fling on a DraggableCard is reported handled without animating, so
                    // the card neither flies off nor springs back.
                    if (diffY < 0 && Math.abs(diffY) > Math.abs(diffX)) {
                        // Scrolling / flinging upwards so interpret this event differently
                        return true;
                    }
                }

                float destX = child.getX();
                float destY = child.getY();
                final float rotationAmount = Math.copySign(45f, velocityX);

                long animationDelay = 0;

                // Take the starting position and move it along the deltaX and deltaY until it it goes off-screen, ignoring rotation to make it easy
                int margin = 200* (getWidth()/1280);
                // Integer division makes the margin 0 below a width of 1280 px, and 400 at 2560
                // px.
                containerBounds.set(0 - getWidth() - margin, 0 - getHeight() - margin, getWidth() + margin, getHeight() + margin); // Bigger than the actual to ensure invisibility before the end of the animation
                float estimatedDeltaX = velocityX;
                float estimatedDeltaY = velocityY;
                // Each step adds a tenth of the velocity and 100 ms. For a card at (0,0) in a 1080
                // by 1920 container with velocityX 5000, x goes 500, 1000, 1500 and leaves after
                // three steps, giving 300 ms. The check above guarantees some non-zero step, so
                // the loop ends.
                while (containerBounds.contains((int)destX, (int)destY)) {
                    destX = destX + (estimatedDeltaX / 10);
                    destY = destY + (estimatedDeltaY / 10);
                    animationDelay += 100;
                }

                // Cap the animation speed (velocity could be very large depending on the fling speed)
                final long MAX_ANIMATION_DELAY = 400;
                // A slow fling needs many steps, but the fly-off never lasts longer than 400 ms.
                animationDelay = Math.min(MAX_ANIMATION_DELAY, animationDelay);

                child.setTag(R.integer.card_target_x, destX);
                child.setTag(R.integer.card_target_y, destY);
                child.setTag(R.integer.card_target_rotation, rotationAmount);

                AroundApplication.getInstance().setAnimationStart();

                // The view animator starts by itself, and its listener passes the card out when
                // the animation completes.
                child.animate()
                    .setDuration(animationDelay)
                    .alpha(0.75f)
                    .setInterpolator(new LinearInterpolator())
                    .x(destX)
                    .y(destY)
                    .rotation(rotationAmount)
                    .setListener(new FlingAnimationListener(this));
            } else {
                // Did not make the minimums, assume that this is a normal press so do nothing
                return false;
            }

            // A false from the else branch instead lets onTouchEvent handle the release and spring
            // a dragged card back.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            View topMost = getChildAt(getChildCount() - 1);
            if( topMost == null ) {
                return true;
            }

            // A tap on the content view undoes a drag. Rotation is cleared around the top-left
            // corner, then the pivot moves to the horizontal centre, and translation and alpha
            // return to rest.
            if( CommonUtils.isInPoint(e, topMost.findViewById(R.id.content)) ) {
                topMost.setPivotX(0.f);
                topMost.setPivotY(0.f);
                topMost.setRotation(0.f);

                topMost.setPivotX(topMost.getWidth() * 0.5f);

                topMost.setTranslationX(0.f);
                topMost.setTranslationY(0.f);
                topMost.setAlpha(1.f);
            }

            super.onSingleTapUp(e);
            return true;
        }
    }
}
