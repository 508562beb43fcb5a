package com.privibex.app.around.contract;

import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.Comment2;
import com.privibex.app.around.presenter2.MvpPresenter;
import com.privibex.app.around.ui.adapter.view2.ArticleFeedView;
import java.util.HashSet;

/**
 * Presenter for the article detail screen and its comments. onCreate takes the article, the search
 * keyword, a user id, a HashSet<Long> of hashtags, and the ArticleFeedView that tells query clicks
 * from hashtag clicks. Sub-comment actions take the parent comment first and the sub comment
 * second. Ids reach this presenter in mixed forms: onArticleEncryptedIdClick and
 * onSomeoneHashtagClick take Strings, while onGift takes boxed Longs. The count in onGift is the
 * emotion points sent once gift payment is confirmed. onPause and onResume follow the screen
 * lifecycle.
 */
public interface ArticleDetailPresenter extends MvpPresenter<CommentView2> {

  /**
   * 엔터티 초기화
   *
   * @param article     글 정보 엔터티
   * @param keyword     검색 쿼리
   * @param someoneId   유저 아이디
   * @param hashtagSet  해시태그 리스트
   * @param articleView 글 리스트에서 온 경우 쿼리 or 해시태그 클릭시 구분용
   */
  void onCreate(Article article, String keyword, Long someoneId, HashSet<Long> hashtagSet, ArticleFeedView articleView);

  /**
   * 글 상세페이지 프로세스 초기화
   */
  void onInitialized();

  /**
   * 댓글 (입력창) 입력 클릭
   *
   * @param touched 클릭 유무
   */
  void onInputViewTouched(boolean touched);

  /**
   * 댓글 좋아요 클릭시
   *
   * @param comment Comment2
   */
  void onCommentLikeClick(Comment2 comment);

  /**
   * 댓글 클릭시
   *
   * @param comment Comment2
   */
  void onCommentItemClick(Comment2 comment);

  /**
   * 남의 글 클릭에 따른 상세화면 전환
   *
   * @param positionId 글 아이디
   */
  void onArticleEncryptedIdClick(String positionId);

  /**
   * 해시태그 아이템 클릭에 따른 상세화면 전환
   *
   * @param someoneId 유저 아이디
   */
  void onSomeoneHashtagClick(String someoneId, String position);

  /**
   * 글 본문의 해시태그 클릭
   *
   * @param hashtag 해시태그
   */
  void onHashtagClickFromArticle(String hashtag);

  /**
   * 댓글의 해시태그 클릭
   *
   * @param hashtag 해시태그
   */
  void onHashtagClickFromComment(String hashtag);

  /**
   * 추천 글 불러오기
   */
  void loadSuggestedArticles();

  /**
   * 감정 클릭시 id 전송
   */
  void onLikeClick();

  /**
   * 새 라운더 클릭
   */
  void onNewRounderClick();

  /**
   * 선물하기 결제 확인 후 감정 반응 전송에 따른 서버 응답
   *
   * @param articleId 글 아이디
   * @param count     감정 포인트
   */
  void onGift(Long articleId, Long someoneId, int count);

  /**
   * 서버에서 받은 추천 글 클릭시 아이디 정보 업데이트
   *
   * @param u Article
   */
  void onSuggestedArticleItemClick(Article u);

  /**
   * 옵션 클릭
   */
  void onOptionClick();

  /**
   * 이전 댓글 불러오기 클릭
   */
  void onCommentBeforeClick();

  /**
   * 다음 댓글 불러오기 클릭
   */
  void onCommentAfterClick();

  /**
   * 댓글 신고하기 클릭
   *
   * @param comment 신고할 댓글
   */
  void onCommentReportMenuClick(Comment2 comment);

  /**
   * 댓글 삭제 클릭
   *
   * @param comment 삭제할 댓글
   */
  void onCommentDeleteMenuClick(Comment2 comment);

  /**
   * 대댓글 클릭
   *
   * @param comment Comment2
   */
  void onSubCommentClick(Comment2 comment);

  /**
   * 대댓글 삭제 클릭
   *
   * @param comment  Comment2
   * @param subModel 삭제할 댓글
   */
  void onSubCommentDeleteMenuClick(Comment2 comment, Comment2 subModel);

  /**
   * 게시물 댓글 롱클릭
   *
   * @param comment Comment2
   */
  void onCommentItemLongClick(Comment2 comment);

  /**
   * 대댓글 신고하기 클릭
   *
   * @param comment   Comment2
   * @param subModel  Comment2
   */
  void onSubCommentReportMenuClick(Comment2 comment, Comment2 subModel);

  /**
   * 대댓글 롱클릭
   *
   * @param comment Comment2
   */
  void onSubCommentLongClick(Comment2 comment);

  /**
   * 댓글 작성
   *
   * @param comment 댓글 내용
   */
  void onPostCommentClick(String comment);

  /**
   * 화면 일시정지 시 호출
   */
  void onPause();

  /**
   * 화면 재개 시 호출
   */
  void onResume();

  /**
   * 내 글에 대한 댓글 클릭에 따른 다이얼로그 관련 처리
   */
  void onCheckedMyArticleCommentWarning();

  /**
   * 대댓글 작성 클릭시
   *
   * @param model Comment2
   */
  void onWriteSubCommentMenuClick(Comment2 model);

  /**
   * 글 공유 완료
   */
  void onShareCompleted();
}
