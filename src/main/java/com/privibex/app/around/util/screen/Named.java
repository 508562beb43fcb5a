/*
 * Declares a getName contract that returns a String, plus a nested ScreenName enum of screen
 * identifiers that getName itself does not reference.
 */
package com.privibex.app.around.util.screen;

public interface Named {

	String getName();

	public enum ScreenName {
        Splash,
        Tutorial,
		Around,
		Discovery,
		Alarm,
		Me,
		ArticleWrite,
		ArticleDetail,
		NewArticle,
		PopularArticle,
		NearArticle,
		PassedArticle,
		Search,
		HashtagArticleList,
		SomeoneArticleList,
		MyArticleList,
		ManagementFollowHashtag,
		HelpAndFeedback,
		Setting,
		SearchEnvironmentSetting
	}
}
