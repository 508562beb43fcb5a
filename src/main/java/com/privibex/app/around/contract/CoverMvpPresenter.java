package com.privibex.app.around.contract;

import com.privibex.app.around.presenter2.MvpPresenter;

/**
 * Callbacks the cover screen sends to its presenter, which is attached to a CoverView. Per its own
 * doc, onUserLoaded follows the first user load after view creation. onWriteArticle carries both
 * edit mode and the only-send flag.
 */
public interface CoverMvpPresenter extends MvpPresenter<CoverView> {

  /**
   * 뷰가 생성된 최초에 사용자 정보를 불러온 후 호출
   */
  void onUserLoaded();

  /**
   * 커버 화면이 보이게 되었을 때 호출
   */
  void onVisible();

  /**
   * 글 삭제 클릭
   */
  void onDeleteArticle();

  /**
   * 글 잠금 해제 클릭
   */
  void onUnlockArticle();

  /**
   * 잠금 해제 정책 다시 보지 않기 체크 후 호출
   */
  void onCheckedUnlockHint();

  /**
   * 글 작성
   *
   * @param isEditMode 수정 모드 유무
   * @param title      글 제목
   * @param content    글 내용
   * @param isOnlySend 글 비공개 감정만 전송
   */
  void onWriteArticle(boolean isEditMode, String title, String content, boolean isOnlySend);

  /**
   * 글 옵션 클릭
   */
  void onClickArticleOption();

  /**
   * 커버 제목 변경 후 호출
   *
   * @param title 제목
   */
  void onChangedCoverTitle(String title);

  /**
   * 홈 감정 타일 클릭
   */
  void onClickEmotion();

  /**
   * 홈 글에피타일 클릭
   */
  void onClickEp();

  /**
   * 커버 화면 제목 클릭
   */
  void onClickCoverTitle();

  /**
   * 차트 클릭
   */
  void onClickChart();

  /**
   * 글 감정 등록
   */
  void onWriteEmotion();

}
