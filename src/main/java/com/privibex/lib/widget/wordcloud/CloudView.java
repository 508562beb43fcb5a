/*
 * Word cloud placement and drawing. placeWords weighs the words, sorts them heaviest first and
 * walks a spiral out from the centre for each one, storing each word's box, baseline and size the
 * first time it fits. onDraw only draws those stored boxes, and onTouchEvent hit-tests the same
 * boxes. Positions depend on the view size, so placement runs again whenever the size changes
 * after words were placed.
 */
package com.privibex.lib.widget.wordcloud;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.listener.ObjectClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Word cloud: words drawn with a text size from their weight, the heaviest placed at the centre
 * and the others along a spiral around it without overlapping. A word that finds no free place
 * inside the view is left out. Tapping a word hands its extension to the listener.
 * Words are added with addWord and placed by refresh(); reset() empties the cloud.
 */
public class CloudView extends View {

	/**
	 * Angle step in radians. The radius grows with the angle, so later steps move outward.
	 */
	private static final float SPIRAL_STEP = 0.35f;
	/**
	 * Caps the tries per word, so a word that never fits costs at most 2000 box tests.
	 */
	private static final int MAX_SPIRAL_STEPS = 2000;
	/**
	 * Alpha share for the lightest words when opacity is on: 0.4 × 255 = 102.
	 */
	private static final float MIN_OPACITY = 0.4f;

	private final Cloud cloud = new Cloud();
	private final List<PlacedWord> placedWords = new ArrayList<>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private ObjectClickListener listener;
	private int red = 0;
	private int green = 0;
	private int blue = 0;
	private int pressedColor = Color.GRAY;
	private boolean opacity = false;
	/**
	 * Word under the finger between down and up. It is drawn in pressedColor and cleared on every
	 * placement.
	 */
	private PlacedWord pressedWord;
	/**
	 * Set when refresh runs before the view has a size; onSizeChanged then does the placing.
	 */
	private boolean placementPending = false;

	/**
	 * One word's placement, in view coordinates, with the size it was measured at. Drawing and hit
	 * tests reuse it without measuring again.
	 */
	private static class PlacedWord {
		final Word word;
		final RectF bounds;
		final float baseline;
		final float textSize;

		PlacedWord(Word word, RectF bounds, float baseline, float textSize) {
			this.word = word;
			this.bounds = bounds;
			this.baseline = baseline;
			this.textSize = textSize;
		}
	}

	public CloudView(Context context) {
		super(context);
	}

	public CloudView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CloudView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public Cloud getCloud() {
		return cloud;
	}

	public void setListener(ObjectClickListener listener) {
		this.listener = listener;
	}

	public void setPressedColor(int pressedColor) {
		this.pressedColor = pressedColor;
	}

	/**
	 * When set, lighter words are drawn more transparent, down to 40% for the lightest.
	 */
	public void setOpacity(boolean opacity) {
		this.opacity = opacity;
	}

	/**
	 * Colour of the words, as 0 to 255 components.
	 */
	public void initColor(int red, int green, int blue) {
		// Like the setters above, this does not invalidate, so the new colour shows at the next
		// redraw.
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public void addWord(Word word) {
		cloud.addWord(word);
	}

	/**
	 * Does not place anything; after new addWord calls, refresh has to run.
	 */
	public void reset() {
		cloud.clear();
		placedWords.clear();
		pressedWord = null;
		invalidate();
	}

	/**
	 * Weighs and places the words added so far. Without a size yet, placing waits for the first
	 * layout.
	 */
	public void refresh() {
		if (getWidth() > 0 && getHeight() > 0) {
			placeWords();
		} else {
			placementPending = true;
		}
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Places again on any size change once words are placed, since the centre and area moved.
		// A view that never had refresh called does nothing here.
		if (placementPending || !placedWords.isEmpty()) {
			placeWords();
		}
	}

	private void placeWords() {
		placementPending = false;
		placedWords.clear();
		pressedWord = null;

		// Weights come first, because the sort and the text sizes below read them.
		cloud.computeWeights();

		List<Word> words = new ArrayList<>(cloud.getWords());
		// Heaviest first, so the biggest word takes the spiral's start at the centre.
		Collections.sort(words, new Comparator<Word>() {
			@Override
			public int compare(Word a, Word b) {
				return Double.compare(b.weight, a.weight);
			}
		});

		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		float centerX = getPaddingLeft() + width / 2f;
		float centerY = getPaddingTop() + height / 2f;
		RectF area = new RectF(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
		// Spiral stretched to the view's proportions, so words spread over the whole area.
		float aspect = height > 0 ? width / height : 1f;

		Rect textBounds = new Rect();
		for (Word word : words) {
			String name = word.getName();
			if (name == null || name.isEmpty()) {
				continue;
			}

			float textSize = (float) word.weight;
			paint.setTextSize(textSize);
			float textWidth = paint.measureText(name);
			Paint.FontMetrics fm = paint.getFontMetrics();
			float textHeight = fm.descent - fm.ascent;
			paint.getTextBounds(name, 0, name.length(), textBounds);
			// Margin kept around each word, 15% of its text size; size 40 gives 6 px.
			float gap = textSize * 0.15f;

			for (int step = 0; step < MAX_SPIRAL_STEPS; step++) {
				float angle = step * SPIRAL_STEP;
				// The radius grows in step with the angle and scales with text size, so big words
				// take bigger steps. At size 20 and step 100 the angle is 35 and the radius 70.
				float radius = textSize * 0.1f * angle;
				// Only x is scaled by the aspect, so on a 400x200 area the spiral is twice as wide
				// as it is tall.
				float x = centerX + (float) (radius * Math.cos(angle)) * aspect - textWidth / 2f;
				float y = centerY + (float) (radius * Math.sin(angle)) - textHeight / 2f;

				RectF bounds = new RectF(x, y, x + textWidth, y + textHeight);
				// A box that pokes out of the area is skipped, never clipped.
				if (!area.contains(bounds)) {
					// Once the spiral has grown past the area on every side, nothing fits.
					if (radius > Math.max(width * aspect, height)) {
						break;
					}
					continue;
				}

				boolean overlaps = false;
				for (PlacedWord placed : placedWords) {
					// The candidate box grows by the gap on every side before the test, so
					// neighbours keep at least that distance.
					if (RectF.intersects(placed.bounds, new RectF(bounds.left - gap, bounds.top - gap, bounds.right + gap, bounds.bottom + gap))) {
						overlaps = true;
						break;
					}
				}

				if (!overlaps) {
					// Baseline is the box top minus the negative ascent, so the drawn text fills
					// the box from ascent to descent.
					placedWords.add(new PlacedWord(word, bounds, y - fm.ascent, textSize));
					break;
				}
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		double minWeight = cloud.getMinWeight();
		double maxWeight = cloud.getMaxWeight();
		for (PlacedWord placed : placedWords) {
			paint.setTextSize(placed.textSize);
			if (placed == pressedWord) {
				paint.setColor(pressedColor);
			} else {
				int alpha = 255;
				// With weights 12 to 40, weight 26 gives ratio 0.5 and alpha (int)(255 × 0.7) =
				// 178.
				if (opacity && maxWeight > minWeight) {
					float ratio = (float) ((placed.word.weight - minWeight) / (maxWeight - minWeight));
					// The clamp covers weights outside the current range, such as after
					// setMinWeight or setMaxWeight without a refresh.
					ratio = Math.max(0f, Math.min(1f, ratio));
					alpha = (int) (255 * (MIN_OPACITY + (1f - MIN_OPACITY) * ratio));
				}
				paint.setColor(Color.argb(alpha, red, green, blue));
			}
			canvas.drawText(placed.word.getName(), placed.bounds.left, placed.baseline, paint);
		}
	}

	/**
	 * Returns the first match in placement order. Boxes never overlap, so at most one can contain
	 * the point.
	 */
	private PlacedWord findWord(float x, float y) {
		for (PlacedWord placed : placedWords) {
			if (placed.bounds.contains(x, y)) {
				return placed;
			}
		}
		return null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pressedWord = findWord(x, y);
				invalidate();
				// Returning false on a miss passes the gesture on, and this view gets none of its
				// later events.
				return pressedWord != null;
			case MotionEvent.ACTION_MOVE:
				// Sliding off the word cancels the press; sliding back does not restore it.
				if (pressedWord != null && !pressedWord.bounds.contains(x, y)) {
					pressedWord = null;
					invalidate();
				}
				return true;
			case MotionEvent.ACTION_UP:
				PlacedWord tapped = pressedWord;
				pressedWord = null;
				invalidate();
				// The tap fires only if the finger lifts inside the word it went down on.
				if (tapped != null && tapped.bounds.contains(x, y)) {
					playSoundEffect(android.view.SoundEffectConstants.CLICK);
					if (listener != null) {
						listener.onClickObject(tapped.word.extension);
					}
				}
				return true;
			case MotionEvent.ACTION_CANCEL:
				pressedWord = null;
				invalidate();
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}
}
