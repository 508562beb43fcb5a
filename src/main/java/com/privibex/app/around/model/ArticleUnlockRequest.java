/*
 * Request body built from an Article, copying its content, background, secret flag and, when
 * present, its emotion id and place id. Its only constructor takes an Article, and uid remains
 * null until setUid is called.
 */
package com.privibex.app.around.model;

public class ArticleUnlockRequest {
	public static final String NAME = "com.privibex.app.around.data.domain.ArticleUnlockRequest";

	private String content;

	private Article.Background background;

	private Boolean secret;
	private Long emotionId;

	private String placeId;

	private String uid;

	/**
	 * Attachments, location and distance are not copied, unlike the ArticleRequest constructor.
	 */
	public ArticleUnlockRequest(Article article) {
		this.content = article.getContent();
		this.background = article.getBackground();
		this.secret = article.getSecret();

		// A missing emotion or place leaves the matching id null instead of failing.
		if (article.getEmotion() != null) {
			this.emotionId = article.getEmotion().getId();
		}

		if (article.getPlace() != null) {
			this.placeId = article.getPlace().placeId;
		}

	}

	public Article.Background getBackground() {
		return background;
	}

	public String getContent() {
		return content;
	}

	public Long getEmotionId() {
		return emotionId;
	}

	public String getPlaceId() {
		return placeId;
	}

	public Boolean getSecret() {
		return secret;
	}

	public String getUid() {
		return uid;
	}

	public void setBackground(Article.Background background) {
		this.background = background;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setEmotionId(Long emotionId) {
		this.emotionId = emotionId;
	}

	public void setPlaceId(String placeId) {
		this.placeId = placeId;
	}

	public void setSecret(Boolean secret) {
		this.secret = secret;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
