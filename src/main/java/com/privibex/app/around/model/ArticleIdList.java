/*
 * Pairs a uid with a list of article ids; both are stored and returned as given, so callers share
 * the same list instance.
 */
package com.privibex.app.around.model;

import java.util.ArrayList;

public class ArticleIdList {

	private ArrayList<Long> articleIds;
	private String uid;

	public ArrayList<Long> getArticleIds() {
		return articleIds;
	}

	public String getUid() {
		return uid;
	}

	public void setArticleIds(ArrayList<Long> articleIds) {
		this.articleIds = articleIds;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
