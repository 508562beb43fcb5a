/*
 * Holds the words CloudView shows and maps their integer scores in a straight line onto a weight
 * range, which CloudView uses as text size. CloudView calls computeWeights before placing the
 * words.
 */
package com.privibex.lib.widget.wordcloud;

import java.util.ArrayList;
import java.util.List;

/**
 * The words of a cloud and the range their weights are spread over: the lowest score gets
 * minWeight, the highest maxWeight, and the others fall in between by their score. With a single
 * score value every word gets maxWeight.
 */
public class Cloud {

	public static final double DEFAULT_MIN_WEIGHT = 12.0;
	public static final double DEFAULT_MAX_WEIGHT = 40.0;

	/**
	 * getWords returns this live list, so callers see later additions and clears.
	 */
	private final List<Word> words = new ArrayList<>();
	private double minWeight = DEFAULT_MIN_WEIGHT;
	private double maxWeight = DEFAULT_MAX_WEIGHT;

	public void addWord(Word word) {
		if (word != null) {
			words.add(word);
		}
	}

	public void clear() {
		words.clear();
	}

	public List<Word> getWords() {
		return words;
	}

	public double getMinWeight() {
		return minWeight;
	}

	public void setMinWeight(double minWeight) {
		this.minWeight = minWeight;
	}

	public double getMaxWeight() {
		return maxWeight;
	}

	public void setMaxWeight(double maxWeight) {
		this.maxWeight = maxWeight;
	}

	/**
	 * Sets every word's weight from its score.
	 */
	void computeWeights() {
		// Empty cloud: returns before the range search, so no weight is touched.
		if (words.isEmpty()) {
			return;
		}

		// Two passes: the first finds the score range and the second maps each score. Scores 2, 5
		// and 8 with weights 12 to 40 give 12, 26 and 40.
		int minScore = Integer.MAX_VALUE;
		int maxScore = Integer.MIN_VALUE;
		for (Word word : words) {
			minScore = Math.min(minScore, word.getScore());
			maxScore = Math.max(maxScore, word.getScore());
		}

		for (Word word : words) {
			if (maxScore == minScore) {
				word.weight = maxWeight;
			} else {
				// Cast to double before dividing so that middle ratios are not cut down to 0.
				double ratio = (double) (word.getScore() - minScore) / (double) (maxScore - minScore);
				word.weight = minWeight + ratio * (maxWeight - minWeight);
			}
		}
	}
}
