/*
 * Lists article-related content kinds as plain enum constants with no fields or behavior.
 */
package com.privibex.app.around.util.screen;

public enum ArticleKind {
	Article,
	NewArticle,
	PopularArticle,
	NearArticle,
	DistanceArticle,
	LoungeArticle,
	PostCard,
	Place,
	Hashtag,
	HashtagPlace,
	Emotion
}
