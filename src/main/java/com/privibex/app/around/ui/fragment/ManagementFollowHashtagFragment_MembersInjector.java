/*
 * Sets ManagementFollowHashtagFragment's presenter field from a FollowHashtagPresenter provider,
 * either through injectMembers or through the static single-field helper.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.contract.FollowHashtagPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManagementFollowHashtagFragment_MembersInjector implements MembersInjector<ManagementFollowHashtagFragment> {
  private final Provider<FollowHashtagPresenter> presenterProvider;

  public ManagementFollowHashtagFragment_MembersInjector(
      Provider<FollowHashtagPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ManagementFollowHashtagFragment> create(
      Provider<FollowHashtagPresenter> presenterProvider) {
    return new ManagementFollowHashtagFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ManagementFollowHashtagFragment instance) {
    // A null target is rejected with an explicit message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is fetched from the provider on every call, so its lifetime follows the
    // provider's scope.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Performs the same assignment as injectMembers but without the null check.
   */
  public static void injectMManagementFollowHashtagPresenter(
      ManagementFollowHashtagFragment instance, Provider<FollowHashtagPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
