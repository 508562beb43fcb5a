package com.privibex.app.around.ui.activity;

import com.privibex.app.around.model.AccountInfo;

import n.c.A;

/**
 * Stateless two-argument function. The shared instance is the only one, since the constructor is
 * private.
 */
public final class RegisterEmailFunc implements A {
  public static final RegisterEmailFunc instance = new RegisterEmailFunc();

  private RegisterEmailFunc() {
  }

  /**
   * Both arguments are cast first, so a first argument that is not null or Void throws
   * ClassCastException. The account info is returned unchanged.
   */
  @Override public final Object call(Object object, Object accountInfo) {
    Void ignored = (Void) object;
    AccountInfo accountInfo2 = (AccountInfo) accountInfo;
    RegisterEmailActivity.handleAccountInfo(ignored, accountInfo2);
    return accountInfo2;
  }
}
