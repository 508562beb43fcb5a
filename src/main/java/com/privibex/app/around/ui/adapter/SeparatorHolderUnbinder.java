/*
 * ButterKnife unbinder for SeparatorHolder: the constructor looks up its date and weather
 * TextViews by id in source, and unbind nulls both fields and the holder reference, throwing
 * IllegalStateException if it is called again.
 */
package com.privibex.app.around.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

public final class SeparatorHolderUnbinder implements Unbinder {
  private MyStoryArticleAdapter.SeparatorHolder separatorHolder;

  public SeparatorHolderUnbinder(MyStoryArticleAdapter.SeparatorHolder separatorHolder,
      Finder finder, Object source) {
    this.separatorHolder = separatorHolder;
    separatorHolder.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    separatorHolder.tvWeather = finder.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
  }

  @Override
  public void unbind() {
    MyStoryArticleAdapter.SeparatorHolder in = separatorHolder;
    if (in == null) throw new IllegalStateException("Bindings already cleared.");
    separatorHolder = null;

    in.tvDate = null;
    in.tvWeather = null;
  }
}
