/*
 * Request body for creating or editing an article, serialized with Jackson. Private fields with
 * getters are sent, while every public @JsonIgnore field is client-side state kept out of the
 * JSON. The Article constructor fills the body from an existing article and records how much media
 * it already had, so an edit screen can start from that state.
 */
package com.privibex.app.around.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class ArticleRequest {
	public static final String NAME = "com.privibex.app.around.data.domain.ArticleRequest";

	private AttachmentRequest attachment;

	private String content;

	private Article.Background background;

	private Boolean secret;
	private Long emotionId;

	private Double latitude;
	private Double longitude;

	private String placeId;

	private String referrer;
	
	@JsonIgnore
	public Place place;
	
	@JsonIgnore
	public boolean isEditing = false;
	
	@JsonIgnore
	public int prePictureSize = 0;
	
	@JsonIgnore
	public int preVoiceSize = 0;	
	
	@JsonIgnore
	public int preMusicSize = 0;
	
	@JsonIgnore
	public String preMusicCoverImageUrl = null;
	
	@JsonIgnore
	public Double distance;
	
	@JsonIgnore
	public Long id;

	public ArticleRequest() {

	}

	/**
	 * Leaves attachment, latitude, longitude and referrer null for the caller to fill; isEditing
	 * also stays false here.
	 */
	public ArticleRequest(Article article) {
		this.content = article.getContent();
		this.background = article.getBackground();
		this.secret = article.getSecret();
		
		// Emotion and place are optional on the article; when absent, emotionId and placeId stay
		// null.
		if (article.getEmotion() != null) {
			this.emotionId = article.getEmotion().getId();
		}

		if (article.getPlace() != null) {
			this.placeId = article.getPlace().placeId;
		}
		
		// Only one kind of earlier media is counted, in this order: a non-empty picture list, then
		// a voice, then music. For example, an article with 3 pictures and a voice gives
		// prePictureSize 3 and preVoiceSize 0. An empty picture list falls through to the voice
		// check.
		Attachment attachment = article.getAttachment();
		if (attachment != null) {
			if(attachment.getPictures() != null && !attachment.getPictures().isEmpty()) {
				this.prePictureSize = article.getAttachment().getPictures().size();
			} else if(attachment.getVoice() != null) {
				this.preVoiceSize = 1;
			} else {
				MusicTrack musicTrack = attachment.getMusic();
				if(musicTrack != null) {
					// Music and voice count as a single item, so their sizes are 1 rather than a
					// count.
					this.preMusicSize = 1;
					this.preMusicCoverImageUrl = musicTrack.getCoverImage();
				}
			}
		}
		
		this.distance = article.getDistance();
		this.id = article.getId();
	}

	public AttachmentRequest getAttachment() {
		return attachment;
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

	public Double getLatitude() {
		return latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public String getPlaceId() {
		return placeId;
	}

	public String getReferrer() {
		return referrer;
	}

	public Boolean getSecret() {
		return secret;
	}

	public void setAttachment(AttachmentRequest attachment) {
		this.attachment = attachment;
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

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public void setPlaceId(String placeId) {
		this.placeId = placeId;
	}

	public void setReferrer(String referrer) {
		this.referrer = referrer;
	}

	public void setSecret(Boolean secret) {
		this.secret = secret;
	}

}
