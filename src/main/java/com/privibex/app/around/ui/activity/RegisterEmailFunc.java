package com.privibex.app.around.ui.activity;

import com.privibex.app.around.model.AccountInfo;

import rx.functions.Func2;

/**
 * Stateless two-argument function. The shared instance is the only one, since the constructor is
 * private.
 */
public final class RegisterEmailFunc implements Func2<Void, AccountInfo, AccountInfo> {
  public static final RegisterEmailFunc INSTANCE = new RegisterEmailFunc();

  private RegisterEmailFunc() {
  }

  /**
   * The session-end result is ignored. The account info is returned unchanged.
   */
  @Override public final AccountInfo call(Void ignored, AccountInfo accountInfo) {
    return accountInfo;
  }
}
