package com.privibex.app.around.ui.activity;

import rx.functions.Func2;

/**
 * Stateless shared instance. Passes both arguments to DeleteEmailActivity and returns the second
 * one.
 */
public final class DeleteEmailFunc implements Func2<Void, Void, Void> {
  public static final DeleteEmailFunc INSTANCE = new DeleteEmailFunc();

  private DeleteEmailFunc() {
  }

  @Override public final Void call(Void emailAccount, Void activity) {
    DeleteEmailActivity.access$5100(emailAccount, activity);
    return activity;
  }
}
