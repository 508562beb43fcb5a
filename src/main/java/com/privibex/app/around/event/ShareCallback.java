/*
 * Handles the response to a share request by building share links and passing them to
 * KakaoStoryHelper. Both outcomes first dismiss the wait dialog and the owner's dialog. Each then
 * builds a web link from webUrl and an app link from baseUrl, both with the same query. On success
 * a shareUrl supplied by the server is preferred; on failure the locally built links are used, so
 * sharing is still attempted.
 */
package com.privibex.app.around.event;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.ui.dialog.MessageDialog;
import com.privibex.app.around.config.ResponseCallback;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.util.ToastUtil;
import com.privibex.app.around.util.app.KakaoStoryHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

class ShareCallback implements ResponseCallback<Map<String, String>>
{
  final Map         params;
  final String      baseUrl;
  final String      sender;
  final String      webUrl;
  final ShareDialogController owner;
  final MessageDialog        waitDialog;
  /**
   * Held weakly, so the context may already be cleared when the response arrives.
   */
  final WeakReference          contextRef;

  ShareCallback(ShareDialogController owner, MessageDialog waitDialog, Map params, String baseUrl, String sender,
                String webUrl, WeakReference contextRef)
  {
    this.owner = owner;
    this.waitDialog = waitDialog;
    this.params = params;
    this.baseUrl = baseUrl;
    this.sender = sender;
    this.webUrl = webUrl;
    this.contextRef = contextRef;
  }

  @Override
  public void onFailure(int errorCode, ApiResponse result)
  {
    MessageDialog.dismiss(waitDialog);
    MessageDialog.dismiss(owner.dialog);

    String shareUrl   = null;
    String shareAndro = null;

    if (params != null)
    {
      // Joins params as key=value pairs with &, in the map's key iteration order: {a=1, b=2} with
      // webUrl W gives W?a=1&b=2.
      ArrayList<String> list = new ArrayList<String>();
      for (Iterator iterator = params.keySet().iterator(); iterator.hasNext();)
      {
        String key = (String)iterator.next();
        list.add(String.format("%s=%s", key, params.get(key)));
      }

      String query = TextUtils.join("&", list);
      shareUrl = String.format("%s?%s", webUrl,  query);
      shareAndro = String.format("%s?%s", baseUrl,   query);
    }
    else
    {
      // Without params, the only query parameter is someone, set to sender.
      shareUrl = String.format("%s?someone=%s", webUrl,  sender);
      shareAndro = String.format("%s?someone=%s", baseUrl,   sender);
    }

    try
    {
      KakaoStoryHelper.share(((Context)contextRef.get()), shareUrl, shareAndro);
    }
    catch ( PackageManager.NameNotFoundException ex)
    {
      // The helper's NameNotFoundException is turned into a failure toast instead of being thrown
      // on.
      ToastUtil.show("카카오스토리로 공유하기가 실패하였습니다.");
    }
  }

  @Override
  public void onSuccess(Map<String,String> resultData)
  {
    MessageDialog.dismiss(waitDialog);
    MessageDialog.dismiss(owner.dialog);


    String shareAndro = null;
    if (params != null)
    {
      ArrayList<String> list = new ArrayList<String>();
      for (Iterator iterator = params.keySet().iterator(); iterator.hasNext();)
      {
        String key = (String)iterator.next();
        list.add(String.format("%s=%s", key, params.get(key)));
      }

      String query = TextUtils.join("&", list);
      shareAndro = String.format("%s?%s", baseUrl, query);
    }
    else
    {
      shareAndro = String.format("%s?someone=%s", baseUrl, sender);
    }

    String shareUrl;
    // A non-null shareUrl in the response replaces the locally built web link; the app link is
    // always built locally.
    if (resultData != null &&  resultData.get("shareUrl") != null)
    {
      shareUrl = resultData.get("shareUrl");
    }
    else if (params != null)
    {
      ArrayList<String> list = new ArrayList<String>();
      for (Iterator iterator = params.keySet().iterator(); iterator.hasNext();)
      {
        String key = (String)iterator.next();
        list.add(String.format("%s=%s", key, params.get(key)));
      }
      String query = TextUtils.join("&", list);
      shareUrl = String.format("%s?%s", webUrl, query);
    }
    else
    {
      shareUrl = String.format("%s?someone=%s", webUrl, sender);
    }

    try
    {
      KakaoStoryHelper.share(((Context)contextRef.get()), shareUrl, shareAndro);
    } catch (PackageManager.NameNotFoundException ex) {
      ToastUtil.show("카카오스토리로 공유하기가 실패하였습니다.");
    }
  }
}
