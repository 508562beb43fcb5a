package com.privibex.app.around.ui.activity;

import rx.functions.Func2;

/**
 * Stateless shared instance. Returns the second of both arguments.
 */
public final class DeleteEmailFunc implements Func2<Void, Void, Void> {
  public static final DeleteEmailFunc INSTANCE = new DeleteEmailFunc();

  private DeleteEmailFunc() {
  }

  @Override public final Void call(Void emailAccount, Void activity) {
    return activity;
  }
}
