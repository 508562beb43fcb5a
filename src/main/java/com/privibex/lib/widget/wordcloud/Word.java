/*
 * One cloud word. The owner sets the name and score; Cloud.computeWeights writes the weight, and
 * CloudView reads it for text size and opacity.
 */
package com.privibex.lib.widget.wordcloud;

/**
 * One word of a CloudView. The score sets its size against the other words; extension is any
 * object the owner attaches, handed back when the word is tapped.
 */
public class Word {

	private String name;
	private int score;
	/**
	 * Package-private, so code outside the wordcloud package can only read it through getWeight.
	 */
	double weight;

	public Object extension;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	/**
	 * Text size in pixels given by the cloud on the last refresh.
	 */
	public double getWeight() {
		return weight;
	}
}
