/*
 * Splits the article body into pages once its text view has a real height. It caps the view at the
 * page line count, cuts the text at each page's last line, fills the fragment's page list with one
 * PageContent per page and asks the fragment to bind them. With more than one page it also turns
 * on touch forwarding and shows a "1 / N" counter and the tips. The listener removes itself on its
 * first full run, and the measuring view is then hidden.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.preference.AroundPreference;
import com.privibex.app.around.util.app.AttachmentViewBinder;

import java.util.Locale;

/** 페이지 레이아웃 체크를 위한 레이아웃 변경 리스너 */
class ArticleDetailLayoutListener implements View.OnLayoutChangeListener {
    final ArticleDetailFragment fragment;

    ArticleDetailLayoutListener(ArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (fragment.mMessageContentView == null) {
            return;
        }

        // A zero height means layout has not finished; the listener stays registered and tries
        // again on the next change.
        if (fragment.mMessageContentView.getHeight() <= 0) {
            return;
        }

        // Removed first so the later setMaxLines and visibility changes cannot run the paging a
        // second time.
        fragment.mMessageContentView.removeOnLayoutChangeListener(this);

        fragment.pagesBound = true;
        int pageLine = AttachmentViewBinder.getPageLine(fragment.getActivity(), fragment.article);
        fragment.mMessageContentView.setMaxLines(pageLine);

        int totalLine = fragment.mMessageContentView.getLineCount();

            /* 페이지 내의 전체 라인 개수가 pageLine으로 나누어 떨어지지 않을 경우에
               페이지 개수가 1개를 초과할 수 있다. */
        int contentPageSize = totalLine / pageLine;
        // Rounds up: 25 lines at 10 per page gives 2, plus 1 for the remainder, so 3 pages; a page
        // line count of zero throws on the division above.
        if (fragment.mMessageContentView.getLineCount() % pageLine > 0) {
            contentPageSize++;
        }

        if (contentPageSize > 1) {
            fragment.pagerTouchForwarding = true;
            fragment.mContentPage.setVisibility(View.VISIBLE);
            fragment.mContentPage.setText(String.format(Locale.getDefault(), "1 / %d", contentPageSize));

            // Each tip shows when its preference was never stored, because the default passed in
            // is true.
            if (AroundPreference.getInstance().getBoolean(fragment.getActivity(), AroundConfig.PreferenceKey.KEY_ARTICLE_SWIPE_TIP.name(), true)) {
                fragment.mSwipeTip.setVisibility(View.VISIBLE);
                fragment.mSwipeTip.startAnimation(fragment.swipeTipAnimation);
            }

            if (AroundPreference.getInstance().getBoolean(fragment.getActivity(), AroundConfig.PreferenceKey.KEY_ARTICLE_MULTI_PAGE_TIP.name(), true)) {
                fragment.showMultiPageTip();
            }
        } else {
            fragment.mContentPage.setVisibility(View.GONE);
        }

        // Create page list
        fragment.pages.clear();
        CharSequence entireText = fragment.mMessageContentView.getText();
        int charIndex = 0;

        for (int page = 0; page < contentPageSize; page++) {
            int line = pageLine * (page + 1) - 1;
            if (line >= totalLine) {
                line = totalLine - 1;
            }
            int lineEnd = fragment.mMessageContentView.getLayout().getLineEnd(line);
            if (lineEnd <= 0) {
                lineEnd = entireText.length();
            }

            CharSequence text = entireText.subSequence(charIndex, lineEnd);
            int offset = 0;
            if (text.length() > 0) {
                if (text.charAt(text.length() - 1) == '\n') {
                    text = text.subSequence(0, text.length() - 1);
                }
                // The next-page text starts one character before lineEnd, so it begins with this
                // page's last character, such as the newline dropped from text above.
                offset = lineEnd > 0 ? -1 : 0;
            }

            ArticleDetailFragment.PageContent pageContent = fragment.new PageContent();
            pageContent.text = String.valueOf(text);
            if (contentPageSize > 1 && page < contentPageSize - 1) {
                int pos = lineEnd + offset;
                if (pos < entireText.length()) {
                    pageContent.nextText = String.valueOf(entireText.subSequence(pos, entireText.length()));
                }
            }

            fragment.pages.add(pageContent);
            charIndex = lineEnd;
        }
        fragment.bindContentPages();

        fragment.mMessageContentView.setVisibility(View.INVISIBLE);
    }
}
