/*
 * Searches music tracks as the user types and returns a chosen track to the calling screen.
 * onCreate injects the presenter, sets the layout, binds views and attaches itself to the
 * presenter, then configures the views. onDestroy detaches it. Each edit of the search box is
 * passed to the presenter's getMusics. The MusicSearchMvpView methods here show progress, fill the
 * list and footer, open the provider link, or finish with a track. A picked track goes back in the
 * result intent under SEARCH_DATA with RESULT_OK.
 */
package com.privibex.app.around.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import javax.inject.Inject;

import com.bumptech.glide.Glide;
import app.image.CommonUtils;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.model.MusicSearchResult;
import com.privibex.app.around.model.MusicTrack;
import com.privibex.app.around.contract.MusicSearchMvpView;
import com.privibex.app.around.contract.MusicSearchPresenter;
import com.privibex.app.around.ui.adapter.MusicAdapter;
import com.privibex.app.around.ui.base.BaseActivity;
import com.privibex.app.around.util.KeyboardUtils;
import com.privibex.lib.widget.EditTextPlus;

import java.util.ArrayList;

public class MusicSearchActivity extends BaseActivity implements MusicSearchMvpView, MusicAdapter.OnMusicClickListener {
	/**
	 * Extra key under which the chosen MusicTrack is put in the result intent.
	 */
	public static final String SEARCH_DATA = "search_data";

	@BindView(R.id.empty) View mEmptyView;

	@BindView(R.id.et_search_input) EditTextPlus mInput;

	@BindView(R.id.tv_clear) View mInputClearButton;

	@BindView(R.id.rl_record) View mBodyView;

	@BindView(R.id.rv_items) RecyclerView mRecyclerView;

	@BindView(R.id.search) View mSearchView;

	@Inject MusicSearchPresenter presenter;

	private MusicAdapter adapter;
	/**
	 * Footer holding the provider logo and link. setMusics refreshes both on every result.
	 */
	private FooterViewHolder footerHolder;
	private LinearLayoutManager layoutManager;

	void setupViews() {

		// list
		layoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(layoutManager);
		adapter = new MusicAdapter(this);
		mRecyclerView.setAdapter(adapter);

		// footer
		View footerView = getLayoutInflater().inflate(R.layout.download_on_itunes, mRecyclerView, false);
		CommonUtils.adjustLayoutAll(footerView, AroundApplication.getInstance().getScreenRatio());
		footerHolder = new FooterViewHolder(footerView);
		// The URL is read at click time, so the link follows the latest result. A null URL makes
		// the click do nothing.
		footerHolder.providerImageView.setOnClickListener(v -> {
			String url = footerHolder.providerUrl;
			if (url != null) {
				presenter.onProviderUrlClicked(url);
			}
		});
		adapter.addFooterView(1, footerHolder);

		// empty
		mSearchView.setVisibility(View.GONE);
		mRecyclerView.setVisibility(View.INVISIBLE);

		mInputClearButton.setVisibility(View.INVISIBLE);
		mInput.clearFocus();
		// The listener passed here hides the keyboard and clears the input's focus.
		mInput.setOnEditTextBackListener(() -> {
			KeyboardUtils.hide(mInput);
			mInput.clearFocus();
		});
		mInput.requestFocus();

		TextView titleView = (TextView) mEmptyView.findViewById(R.id.tv_empty_title);
		titleView.setText(R.string.music_search_empty_title);
	}

	/// UI ///

	@OnClick(R.id.tv_clear) void clickOnClear() {
		// Clearing the text fires textChangedOnSearchInput, which hides this button and sends a
		// search with an empty keyword.
		mInput.setText(null);
	}

	@OnClick(R.id.left) void clickOnClose() {
	  finish();
	}

	@Override public boolean dispatchTouchEvent(MotionEvent ev) {
		// A touch that starts inside the body area hides the soft keyboard and clears focus. The
		// event is still dispatched normally either way.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && CommonUtils.isInPoint(ev, mBodyView)) {
			InputMethodManager imm = (InputMethodManager) mInput.getContext().getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
			mInput.clearFocus();
		}

		return super.dispatchTouchEvent(ev);
	}

	/// view ///

	@Override public void finish(MusicTrack music) {
	  // A null track leaves the screen open with no result set.
	  if (music == null) {
	    return;
    }

	  Intent i = new Intent();
	  i.putExtra(SEARCH_DATA, music);
	  setResult(RESULT_OK, i);

	  finish();
	}

	@Override public void goToProviderHome(String url) {
	  if (url == null) {
	    return;
    }

	  Uri uri = Uri.parse(url);
	  startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.right_start_in, R.anim.right_start_out);
		// Injection must precede attachView, and ButterKnife.bind must precede setupViews, because
		// those calls read the fields that these steps fill.
		activityComponent().inject(this);
		setContentView(R.layout.activity_search_music);

		ButterKnife.bind(this);
		presenter.attachView(this);

		setupViews();

		AroundApplication.getInstance().adjustLayoutAll(this);
	}

	@Override protected void onDestroy() {
		// Detached before the activity is torn down, pairing with attachView in onCreate.
		presenter.detachView();
	  super.onDestroy();
	}

	/// listener ///

	@Override public void onMusicClicked(MusicTrack music) {
	  presenter.onMusicClicked(music);
	}

	/// data ///

  @Override public void setMusics(MusicSearchResult result) {
	  mSearchView.setVisibility(View.GONE);
	  mRecyclerView.setVisibility(View.VISIBLE);

    String url = null, imageUrl = null;
    ArrayList<MusicTrack> musics = null;
    // A null result is treated like an empty one: the list is cleared and the footer link and logo
    // are reset.
    if (result != null) {
      musics = result.getMusics();
      url = result.getProviderUrl();
      imageUrl = result.getProviderImageUrl();
    }

    if (musics == null || musics.isEmpty()) {
      adapter.clear();
    } else {
      adapter.refreshItems(musics);
      // Scrolls back to the top so a new result list starts at its first track.
      layoutManager.scrollToPosition(0);
    }

    // Decided from the adapter's count after the update. For example, three tracks show the list
    // and footer; zero shows the empty view and hides the footer.
    if (adapter.getCount() > 0) {
      mEmptyView.setVisibility(View.GONE);
      footerHolder.itemView.setVisibility(View.VISIBLE);
    } else {
      mEmptyView.setVisibility(View.VISIBLE);
      footerHolder.itemView.setVisibility(View.GONE);
    }

    footerHolder.providerUrl = url;
    // Cancels any pending logo load first, so an older request cannot overwrite the newer image or
    // the cleared slot.
    Glide.clear(footerHolder.providerImageView);
    if (imageUrl != null) {
      Glide.with(this).load(Uri.parse(imageUrl)).into(footerHolder.providerImageView);
    } else {
      footerHolder.providerImageView.setImageDrawable(null);
    }
  }

  @Override public void showSearchProgress() {
	  // empty view
    mSearchView.setVisibility(View.VISIBLE);
    mEmptyView.setVisibility(View.GONE);
      mRecyclerView.setVisibility(View.INVISIBLE);
  }

  /// action ///

	@OnTextChanged(R.id.et_search_input) void textChangedOnSearchInput() {
		// The clear button is visible only while the box has text.
		if (mInput.getText() != null && mInput.getText().length() > 0) {
			mInputClearButton.setVisibility(View.VISIBLE);
		} else {
			mInputClearButton.setVisibility(View.INVISIBLE);
		}

		String keyword = null;
		if (mInput.getText() != null) {
			keyword = mInput.getText().toString();
		}

		// Every text change triggers a search, including one with an empty keyword. The keyword
		// stays null only if getText returns null.
		presenter.getMusics(keyword);
	}

	@Override public void finish() {
		super.finish();
		// The right_end animations pair with the right_start ones set in onCreate.
		overridePendingTransition(R.anim.right_end_in, R.anim.right_end_out);
	}

  private static final class FooterViewHolder extends RecyclerView.ViewHolder {
    ImageView providerImageView;
    // provider url
    String providerUrl = null;

    public FooterViewHolder(final View itemView) {
      super(itemView);
      providerImageView = (ImageView) itemView.findViewById(R.id.iv_provider);
    }
  }
}
