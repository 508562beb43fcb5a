/*
 * Sends the app's client requests to the server as asynchronous POSTs. Each static method builds a
 * body, usually a map of fields that carries AroundApplication's uniqueId under "uid", gets
 * headers from AroundApplication.createHttpHeader(null), resolves a URL (from Endpoints everywhere
 * but instagram), and calls RestClient.getInstance().asyncPost with a handler object that wraps
 * the caller's ExchangeListener. Results reach the listener later through that handler, never as a
 * return value. Some methods return a TaskHandle around the RequestHandle, or null when asyncPost
 * returns none; the rest return nothing. The class keeps no state of its own and reads the current
 * activity and location from the AroundApplication singleton at call time.
 */
package com.privibex.app.around.common.api;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.common.TaskHandle;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestClient;
import com.privibex.app.around.model.AccountInfo;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.ArticlePage;
import com.privibex.app.around.model.ArticleRequest;
import com.privibex.app.around.model.BadgeInfo;
import com.privibex.app.around.model.Comment2;
import com.privibex.app.around.model.CommentPage2;
import com.privibex.app.around.model.EmpathyEmotion;
import com.privibex.app.around.model.FollowingHashtag;
import com.privibex.app.around.model.MessageEnvelope;
import com.privibex.app.around.model.Reference;
import com.privibex.app.around.model.TranscodeStatus;
import com.privibex.app.around.model.KeyValue2;
import com.privibex.app.around.model.User;
import com.privibex.app.around.config.PictureUpload;
import app.image.AppLog;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds only static request methods; overloads of like, report, block and blind differ by how many
 * ids go into the Endpoints URL and which handler gets them.
 */
public final class Analytics {

	/**
	 * Uploads a file as a multipart form together with the uid, and asks for the response to be
	 * read as TranscodeStatus.
	 */
	@SuppressWarnings({ "unused"})
	public static TaskHandle voices(File file, ExchangeListener listener) {
		RequestParams params = new RequestParams();

		params.put("uid", AroundApplication.uniqueId());
		// RequestParams opens the file while it is being put, so a missing or unreadable file
		// fails here. The listener then gets onFailure(400, null) straight away, before any
		// network call, and the method returns null.
		try {
			params.put("file", file);
		} catch (FileNotFoundException e) {
			if(listener != null)
				listener.onFailure(400, null);
			return null;
		}		
		RequestHandle handle;
		String url = Endpoints.voices();
		
		Header[] headerlist = AroundApplication.createHttpHeader(null);
		// A null RequestHandle from asyncPost means no request was started; the caller gets null,
		// and nothing here notifies the listener in that case.
		if((handle = RestClient.getInstance().asyncPost(headerlist, AroundApplication.getInstance().getActivity(), url, params, 
				TranscodeStatus.class,
				new PlainItemHandler(listener))) != null) {
			return new TaskHandle(handle);
		}

		return null; 
	}

	/**
	 * Posts only the uid. The maxRetry count goes to ConsumeRetryResultHandler together with the
	 * listener, and the method returns nothing, so the caller cannot cancel this request through a
	 * TaskHandle.
	 */
	@SuppressWarnings("unused")
	public static void consume(int maxRetry, ExchangeListener listener) {
		final Map<String, Object> data = new HashMap<String, Object>();

		data.clear();
		data.put("uid", AroundApplication.getInstance().uniqueId());

		String url = Endpoints.consume();

		Header[] headerlist = AroundApplication.createHttpHeader(null);

		RestClient.getInstance().asyncPost(headerlist, AroundApplication.getInstance().getActivity(), url, data, 
				new ConsumeRetryResultHandler(listener, maxRetry));
	}

	/**
	 * Reports a usage record and takes no listener. FunctionUsageHandler is built without
	 * arguments, so the outcome of the call never reaches the caller.
	 */
	public static TaskHandle functionUsage(final String usageRecord) {

		RequestHandle handle;

		final Map<String, Object> data = new HashMap<String, Object>();

		data.put("uid", AroundApplication.getInstance().uniqueId());
		data.put("usageRecord", usageRecord);

		String url = Endpoints.functionUsage();

		Header[] headerlist = AroundApplication.createHttpHeader(null);
		// The response type is passed as an object rather than a Class literal, which picks the
		// asyncPost overload that takes a type object; ResultType and CommentListType are used the
		// same way below.
		FunctionUsageType usageType = new FunctionUsageType();
		handle = RestClient.getInstance().asyncPost(headerlist, AroundApplication.getInstance().getActivity(), url, data, usageType, new FunctionUsageHandler());
		if(handle == null) return null;
		return new TaskHandle(handle); 
	}
	
	/**
	 * Nested values go into the body as they are: the hashtag and place maps and the list of
	 * KeyValue2 pairs. RestClient does the serialising, and the response is read as BadgeInfo.
	 */
	@SuppressWarnings("unused")
	public static TaskHandle channelsBadges(
			long postcardId,
			Map<String,Long> hashtags,
			List<KeyValue2<FollowingHashtag, Long>> someoneHashtags,
			Map<String,Long> places,
			ExchangeListener listener) {
		Map<String, Object> info = new HashMap<String, Object>();
		RequestHandle handle;
		info.put("uid", AroundApplication.getInstance().uniqueId());
		info.put("postcardId", postcardId);
		info.put("hashtags", hashtags);
		info.put("someoneHashtags", someoneHashtags);
		info.put("places", places);
		String url = Endpoints.channelsBadges();

		Header[] headerlist = AroundApplication.createHttpHeader(null);
		if((handle = RestClient.getInstance().asyncPost(headerlist, AroundApplication.getInstance().getActivity(), url, info, BadgeInfo.class, new PlainProfileHandler(listener))) != null) {
			return new TaskHandle(handle);
		}
		return null;
	}

	@SuppressWarnings("unused")
	public static void device(Map<String, String> device, 
			int maxRetry,
			ExchangeListener listener) {

		// With no current activity the method returns before anything is sent, and the listener is
		// never called, so a caller waiting on it gets no callback.
		Activity	a = AroundApplication.getInstance().getActivity();
		if(a == null)
			return;

		// The caller's map is sent as is, with the uid added.
		device.put("uid", AroundApplication.getInstance().uniqueId());

		// The same map object that now holds "uid" is both the request body and the argument
		// stored in DeviceInfoRetryHandler. A null map throws NullPointerException at the put
		// above.
		String url = Endpoints.device();

		Header[] headerlist = AroundApplication.createHttpHeader(null);

		RestClient.getInstance().asyncPost(headerlist, a, url, device, 
				new DeviceInfoRetryHandler(listener, maxRetry, device));
	}

	/**
	 * Posts the uid to the logout endpoint and reads the reply as AccountInfo through
	 * PlainStatusCallback.
	 */
	public static void logout(ExchangeListener listener) {

		Map<String, Object> data = new HashMap<String, Object>();

		data.clear();
		data.put("uid", AroundApplication.getInstance().uniqueId());

		String url = Endpoints.logout();

		Header[] headerlist = AroundApplication.createHttpHeader(null);
		RestClient.getInstance().asyncPost(headerlist, AroundApplication.getInstance().getActivity(), url, data, AccountInfo.class,
				new PlainStatusCallback(listener));
	}
	
	/**
	 * Icon and name are put in as given, so a null icon or name still appears in the map as a null
	 * value.
	 */
	public static TaskHandle emotions(Integer icon, String name, ExchangeListener listener) {
		RequestHandle handle;
		final Map<String, Object> info = new HashMap<String, Object>();

		info.clear();
		info.put("uid", AroundApplication.getInstance().uniqueId());
		info.put("icon", icon);
		info.put("name", name);

		String url = Endpoints.emotions();

		Header[] headerlist = AroundApplication.createHttpHeader(null);
		if((handle = RestClient.getInstance().asyncPost(headerlist, AroundApplication.getInstance().getActivity(), url, info, EmpathyEmotion.class,
				new EmotionsCallback(listener))) != null) {
			return new TaskHandle(handle);
		}
		return null;
	}

	/**
	 * Delegates with a null articleType, which leaves the articleType key out of the body.
	 */
	public static TaskHandle articles(ArticleRequest request, boolean nearby, int maxRetry, ExchangeListener listener) {
		return articles(request, nearby, null, maxRetry, listener);
	}
	
	/**
	 * Builds a body that holds only the fields that are set. Content must be non-null and
	 * non-empty; the other request fields must only be non-null. For example, a request with
	 * content "" and placeId 5 sends just uid and placeId. A null request throws
	 * NullPointerException at the first getter.
	 */
	@SuppressWarnings({ "unused", "unchecked", "rawtypes"})
	public static TaskHandle articles(ArticleRequest request, boolean nearby, Article.ArticleType articleType, 
									  int maxRetry, ExchangeListener listener) {
		RequestHandle handle;
		
		final Map<String, Object> info = new HashMap<String, Object>();
		info.put("uid", AroundApplication.uniqueId());
		if(request.getContent() != null && !request.getContent().isEmpty())
			info.put("content", request.getContent());
		if(request.getBackground() != null)
			info.put("background", request.getBackground());
		if(request.getSecret() != null)
			info.put("secret", request.getSecret());
		if(request.getAttachment() != null)
			info.put("attachment", request.getAttachment());
		if(request.getPlaceId() != null)
			info.put("placeId", request.getPlaceId());
		if(request.getReferrer() != null)
			info.put("referrer", request.getReferrer());
		// Location is added only when nearby is true and the app has a latitude. Longitude is
		// copied together with latitude, using that single check.
		if (nearby && AroundApplication.getInstance().getLatitude() != null) {
			info.put("latitude", AroundApplication.getInstance().getLatitude());
			info.put("longitude", AroundApplication.getInstance().getLongitude());
		}
		if (request.getEmotionId() != null) {
			info.put("emotionId", request.getEmotionId());
		}
		// The enum value goes into the map itself, not its name; RestClient decides how it is
		// written out.
		if (articleType != null) {
			info.put("articleType", articleType);
		}
		String url = Endpoints.articles();

		Header[] headerlist = AroundApplication.createHttpHeader(null);
		ResultType resultType = new ResultType();
		if((handle = RestClient.getInstance().asyncPost(headerlist, AroundApplication.getInstance().getActivity(), url, info, resultType,
				new PassThroughHandler(listener))) != null) {
			return new TaskHandle(handle);
		}
		return null;
	}
	/**
	 * Sends the given email with the uid and reads the reply as AccountInfo.
	 */
	public static void email(String email, ExchangeListener listener) {
		final Map<String, Object> info = new HashMap<String, Object>();

		info.clear();
		info.put("uid", AroundApplication.getInstance().uniqueId());
		info.put("email", email);

		String url = Endpoints.email();

		Header[] headerlist = AroundApplication.createHttpHeader(null);
		RestClient.getInstance().asyncPost(headerlist, AroundApplication.getInstance().getActivity(), url, info, AccountInfo.class, 
				new PlainAccountHandler(listener));
	}

	/**
	 * Takes no listener and sends nothing when there is no current activity. The reply is read as
	 * User and passed to SaveDefaultEmailHandler; the debug log line comes before the post.
	 */
	public static void usersHash(String usersHashStr) {

		if(AroundApplication.getInstance().getActivity() == null)
			return;

		final Map<String, Object> info = new HashMap<String, Object>();
		info.put("uid", AroundApplication.uniqueId());
		info.put("value", usersHashStr);

		String url = Endpoints.usersHash();

		Header[] headerlist = AroundApplication.createHttpHeader(null);
		AppLog.d("usersHash");
		RestClient.getInstance().asyncPost(headerlist, AroundApplication.getInstance().getActivity(), url, info, User.class,
				new SaveDefaultEmailHandler());
	}

	@SuppressWarnings({ "unused", "unchecked", "rawtypes"})
	public static void users(Map user, 
			int maxRetry,
			ExchangeListener listener) {

		// The caller's raw map is the whole body, and no uid is added here, unlike device(), so
		// the caller must put in every field. The same map is also handed to UsersRetryHandler.
		final Map<String, Object> info = user;
		String url = Endpoints.users();

		Header[] headerlist = AroundApplication.createHttpHeader(null);
		RestClient.getInstance().asyncPost(headerlist, AroundApplication.getInstance().getActivity(), url, info, User.class,
				new UsersRetryHandler(listener, maxRetry, user));
	}

	/**
	 * Needs both classify and data to be non-null. Otherwise the listener gets onFailure(400,
	 * null) and null is returned without any request.
	 */
	@SuppressWarnings("unused")
	public static TaskHandle pictures(final PictureUpload.CandidateType classify,
			final byte[] data, final String fileName, ExchangeListener listener) {
		if (classify != null && data != null) {
			RequestHandle handle;

			RequestParams params = new RequestParams();
			params.put("uid", AroundApplication.getInstance().uniqueId());
			params.put("candidateType", classify);
			// The bytes are wrapped in a ByteArrayInputStream so they go out as the multipart part
			// "file" under the given fileName.
			params.put("file", new ByteArrayInputStream(data), fileName);
			
			String url = Endpoints.pictures();
			
			Header[] headerlist = AroundApplication.createHttpHeader(null);
			if ((handle = RestClient.getInstance().asyncPost(headerlist, AroundApplication.getInstance().getActivity(), url, 
					params, Reference.class, new PlainUserHandler(listener))) != null) {
				return new TaskHandle(handle);
			}
		} else {
			if(listener != null)
				listener.onFailure(400, null);
		}
		
		// Null comes back both for missing inputs and for a null RequestHandle, but only the first
		// case notifies the listener.
		return null;
	}

	/**
	 * Same shape as consume: the body holds only the uid, and maxRetry and the listener go to
	 * StartRetryResultHandler.
	 */
	@SuppressWarnings({ "unused"})
	public static void start(int maxRetry, ExchangeListener listener) {
		final Map<String, Object> data = new HashMap<String, Object>();

		data.clear();
		data.put("uid", AroundApplication.getInstance().uniqueId());

		String url = Endpoints.start();
		
		Header[] headerlist = AroundApplication.createHttpHeader(null);
		RestClient.getInstance().asyncPost(headerlist, AroundApplication.getInstance().getActivity(), url, data, 
				new StartRetryResultHandler(listener, maxRetry));
	}

	/**
	 * Same shape again, using the end endpoint and EndRetryResultHandler.
	 */
	@SuppressWarnings({ "unused"})
	public static void end(int maxRetry, ExchangeListener listener) {
		final Map<String, Object> data = new HashMap<String, Object>();

		data.clear();
		data.put("uid", AroundApplication.getInstance().uniqueId());

		String url = Endpoints.end();
		Header[] headerlist = AroundApplication.createHttpHeader(null);

		RestClient.getInstance().asyncPost(headerlist, AroundApplication.getInstance().getActivity(), url, data, 
				new EndRetryResultHandler(listener, maxRetry));
	}

	/**
	 * The article id goes into the URL path rather than the body, and is also given to
	 * LikeResultHandler along with maxRetry.
	 */
	public static void like(long id, int maxRetry, ExchangeListener listener) {

		final Map<String, Object> data = new HashMap<String, Object>();
		data.put("uid", AroundApplication.uniqueId());

		String url = Endpoints.like(id);
		Header[] headerlist = AroundApplication.createHttpHeader(null);

		RestClient.getInstance().asyncPost(headerlist, AroundApplication.getInstance().getActivity(), url, data, 
				new LikeResultHandler(listener, maxRetry, id));

	}

	/**
	 * Sends cnt under "amount", with the target id in the URL path, and reads the reply as a Long.
	 */
	public static TaskHandle cherries(long id, long cnt, ExchangeListener listener) {
		RequestHandle handle;
		final Map<String, Object> data = new HashMap<String, Object>();
		data.put("uid", AroundApplication.getInstance().uniqueId());
		data.put("amount", cnt);

		String url = Endpoints.cherries(id);
		Header[] headerlist = AroundApplication.createHttpHeader(null);
		if((handle = RestClient.getInstance().asyncPost(headerlist, AroundApplication.getInstance().getActivity(), url, data, Long.class,
				new CherriesCallback(listener))) != null) {
			return new TaskHandle(handle);
		}
		return null;
	}

	/**
	 * A null list leaves its key out, while an empty list is still sent. With both lists null the
	 * body holds only the uid.
	 */
	public static void like(ArrayList<Long> likeIds, ArrayList<Long> unlikeIds, 
			int maxRetry, ExchangeListener listener) {

		final Map<String, Object> data = new HashMap<String, Object>();

		data.put("uid", AroundApplication.getInstance().uniqueId());
		if(likeIds != null)
			data.put("likes", likeIds);
		if(unlikeIds != null)
			data.put("unlikes", unlikeIds);

		String url = Endpoints.like();
		Header[] headerlist = AroundApplication.createHttpHeader(null);

		RestClient.getInstance().asyncPost(headerlist, AroundApplication.getInstance().getActivity(), url, data, 
				new LikeListResultHandler(listener, maxRetry, likeIds, unlikeIds));
	}

	public static void report(long id, int maxRetry, ExchangeListener listener) {

		final Map<String, Object> data = new HashMap<String, Object>();
		data.put("uid", AroundApplication.getInstance().uniqueId());

		String url = Endpoints.report(id);
		Header[] headerlist = AroundApplication.createHttpHeader(null);

		RestClient.getInstance().asyncPost(headerlist, AroundApplication.getInstance().getActivity(), url, data, 
				new ReportHandler(listener, maxRetry, id));
	}

	@SuppressWarnings("unused")
	public static void pass(ArrayList<Long> ids, int maxRetry, ExchangeListener listener) {
		// A null or empty id list returns before anything is sent, and the listener is not called.
		if(ids == null || ids.isEmpty())	return;

		final Map<String, Object> data = new HashMap<String, Object>();
		data.put("uid", AroundApplication.getInstance().uniqueId());
		data.put("articleIds", ids);

		String url = Endpoints.pass();
		Header[] headerlist = AroundApplication.createHttpHeader(null);

		RestClient.getInstance().asyncPost(headerlist, AroundApplication.getInstance().getActivity(), url, data, 
				new PassResultHandler(listener, maxRetry, ids));
	}

	/**
	 * Has no empty-list check, so a null ids list goes into the body as a null value. Location is
	 * added whenever a latitude is known, and the reply is read as ArticlePage.
	 */
	@SuppressWarnings("unused")
	public static void passes(ArrayList<Long> ids, int maxRetry, ExchangeListener listener) {

		final HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("uid", AroundApplication.getInstance().uniqueId());
		data.put("articleIds", ids);
		if(AroundApplication.getInstance().getLatitude() != null) {
			data.put("latitude", AroundApplication.getInstance().getLatitude());
			data.put("longitude", AroundApplication.getInstance().getLongitude());
		}

		String url = Endpoints.passes();
		Header[] headerlist = AroundApplication.createHttpHeader(null);

		RestClient.getInstance().asyncPost(headerlist, AroundApplication.getInstance().getActivity(), url, data, ArticlePage.class,
				new PassesCallback(listener, maxRetry, ids));
	}

	public static void instagram(long id, int maxRetry, ExchangeListener listener) {

		final Map<String, Object> data = new HashMap<String, Object>();
		data.put("uid", AroundApplication.getInstance().uniqueId());

		Header[] headerlist = AroundApplication.createHttpHeader(null);
		// Sent to the admin integration server, not to the API base URL.
		String url = AroundConfig.onServer(String.format(Locale.US, "http://admin.example/integration/articles/%d/instagram", 
				id));
		// The URL comes before the activity in this call, so it binds to a different asyncPost
		// overload than every other method here.
		RestClient.getInstance().asyncPost(headerlist, url, AroundApplication.getInstance().getActivity(), data, 
				new PlainResultHandler(listener));
	}

	/**
	 * Posts the uid to the bookmark URL for this id; the reply goes to ForwardStringResultHandler.
	 */
	public static void bookmark(long id, int maxRetry, ExchangeListener listener) {

		final Map<String, Object> data = new HashMap<String, Object>();
		data.put("uid", AroundApplication.getInstance().uniqueId());

		String url = Endpoints.bookmark(id);
		Header[] headerlist = AroundApplication.createHttpHeader(null);

		RestClient.getInstance().asyncPost(headerlist, AroundApplication.getInstance().getActivity(), url, data, 
				new ForwardStringResultHandler(listener));
	}

	/**
	 * Both ids build the URL and are also stored in CommentBlindRetryHandler; the body holds only
	 * the uid.
	 */
	public static void blind(long articleId, long postId, int maxRetry, ExchangeListener listener) {

		final Map<String, Object> data = new HashMap<String, Object>();
		data.put("uid", AroundApplication.getInstance().uniqueId());

		String url = Endpoints.blind(articleId, postId);
		Header[] headerlist = AroundApplication.createHttpHeader(null);

		RestClient.getInstance().asyncPost(headerlist, AroundApplication.getInstance().getActivity(), url, data, 
				new CommentBlindRetryHandler(listener, maxRetry, articleId, postId));
	}
	/**
	 * Same pattern as the two-id blind, using the report URL and CommentReportRetryHandler.
	 */
	public static void report(long articleId, long postId, int maxRetry, ExchangeListener listener) {

		final Map<String, Object> data = new HashMap<String, Object>();
		data.put("uid", AroundApplication.getInstance().uniqueId());

		String url = Endpoints.report(articleId, postId);
		Header[] headerlist = AroundApplication.createHttpHeader(null);

		RestClient.getInstance().asyncPost(headerlist, AroundApplication.getInstance().getActivity(), url, data, 
				new CommentReportRetryHandler(listener, maxRetry, articleId, postId));
	}
	/**
	 * Sends the fixed reason text "By client" alongside the uid; the user gives no reason.
	 */
	public static void block(long articleId, long postId, int maxRetry, ExchangeListener listener) {

		final Map<String, Object> data = new HashMap<String, Object>();
		data.put("uid", AroundApplication.getInstance().uniqueId());
		data.put("reason", "By client");

		String url = Endpoints.block(articleId, postId);
		Header[] headerlist = AroundApplication.createHttpHeader(null);

		RestClient.getInstance().asyncPost(headerlist, AroundApplication.getInstance().getActivity(), url, data, 
				new CommentBlockRetryHandler(listener, maxRetry, articleId, postId));
	}

	/**
	 * Single-id form of block, with the same fixed reason and ArticleBlockRetryHandler.
	 */
	public static void block(long id, int maxRetry, ExchangeListener listener) {

		final Map<String, Object> data = new HashMap<String, Object>();
		data.put("uid", AroundApplication.getInstance().uniqueId());
		data.put("reason", "By client");

		String url = Endpoints.block(id);
		Header[] headerlist = AroundApplication.createHttpHeader(null);

		RestClient.getInstance().asyncPost(headerlist, AroundApplication.getInstance().getActivity(), url, data, 
				new ArticleBlockRetryHandler(listener, maxRetry, id));
	}

	/**
	 * The body is a MessageEnvelope object, not a map. It holds the uid, the message and the app's
	 * version name.
	 */
	public static TaskHandle feedback(String message, int maxRetry, ExchangeListener listener) {
		RequestHandle handle;
		MessageEnvelope msg = new MessageEnvelope();
		
		msg.setUid(AroundApplication.getInstance().uniqueId());
		msg.setMessage(message);
		
		PackageInfo packageInfo = null;
		// Only NameNotFoundException is caught. A null current activity throws
		// NullPointerException out of this method instead of falling back.
		try {
			PackageManager packageManager = AroundApplication.getInstance().getActivity().getPackageManager();
			String name = AroundApplication.getInstance().getActivity().getPackageName();
			
			if(packageManager != null && name != null)
				packageInfo = packageManager.getPackageInfo(name, 0); 
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(AroundConfig.TAG, e.toString());
		}
		
		// "1.0.0" is sent when the lookup failed or when the package manager or name was null;
		// flags 0 ask for basic package info, which includes versionName.
		msg.setVersion(packageInfo == null ? "1.0.0" : packageInfo.versionName);
		
		String url = Endpoints.feedback();
		
		Header[] headerlist = AroundApplication.createHttpHeader(null);
		if((handle = RestClient.getInstance().asyncPost(headerlist, AroundApplication.getInstance().getActivity(), url, msg,
				new ForwardResultHandler(listener))) != null) {
			return new TaskHandle(handle);
		}
		return null;
	}

	public static void read(ArrayList<Long> ids, int maxRetry, ExchangeListener listener) {
		// Same guard as pass: a null or empty list sends nothing and calls no listener.
		if(ids == null || ids.isEmpty())	return;

		final Map<String, Object> data = new HashMap<String, Object>();
		data.put("uid", AroundApplication.getInstance().uniqueId());
		data.put("articleIds", ids);

		String url = Endpoints.read();
		Header[] headerlist = AroundApplication.createHttpHeader(null);

		RestClient.getInstance().asyncPost(headerlist, AroundApplication.getInstance().getActivity(), url, data, 
				new ReadResultHandler(listener, maxRetry, ids));
	}

	/**
	 * A null comment throws NullPointerException here. "append" is sent as the string "true", and
	 * the reply is read as CommentPage2.
	 */
	public static TaskHandle commentsByLatest(long articleId, Comment2 comment, int maxRetry, ExchangeListener listener) {
		RequestHandle handle;
		final Map<String, Object> data = new HashMap<String, Object>();
		data.put("uid", AroundApplication.uniqueId());
		data.put("content", comment.getContent());
		data.put("append", String.valueOf(true));

		// The public referrer field is read directly and added only when it is set.
		if(comment.referrer != null)
			data.put("referrer", comment.referrer);

		String url = Endpoints.commentsByLatest(articleId);
		Header[] headerlist = AroundApplication.createHttpHeader(null);

		if((handle = RestClient.getInstance().asyncPost(headerlist, AroundApplication.getInstance().getActivity(), url, data, CommentPage2.class,
				new CommentsCallback(listener))) != null) {
			return new TaskHandle(handle);
		}
		return null;
	}

	public static TaskHandle subComments(long id, long subId, long nextId, Comment2 comment, int maxRetry, ExchangeListener listener) {
		RequestHandle handle;
		final Map<String, Object> data = new HashMap<String, Object>();
		data.put("uid", AroundApplication.getInstance().uniqueId());
		data.put("content", comment.getContent());
		// -1 is the value meaning no cursor. Any other value is sent as a string under "after", so
		// nextId 120 sends "after":"120".
		if(nextId != -1)
			data.put("after", String.valueOf(nextId));

		String url = Endpoints.subComments(id, subId);
		Header[] headerlist = AroundApplication.createHttpHeader(null);

		CommentListType listType = new CommentListType();
		if((handle = RestClient.getInstance().asyncPost(headerlist, AroundApplication.getInstance().getActivity(), url, data, listType,
				new DirectHandler(listener))) != null) {
			return new TaskHandle(handle);
		}
		return null;
	}


	/**
	 * Both lists are put in unconditionally, so a null list is sent as a null value, unlike
	 * subCommentLike.
	 */
	public static void commentLike(long articleId, ArrayList<Long> commentIds, ArrayList<Long> uncommentIds, 
			int maxRetry, ExchangeListener listener) {

		final Map<String, Object> data = new HashMap<String, Object>();

		data.put("uid", AroundApplication.getInstance().uniqueId());
		data.put("likes", commentIds);
		data.put("unlikes", uncommentIds);

		String url = Endpoints.commentLike(articleId);
		Header[] headerlist = AroundApplication.createHttpHeader(null);

		RestClient.getInstance().asyncPost(headerlist, AroundApplication.getInstance().getActivity(), url, data, 
				new CommentLikeResultHandler(listener, maxRetry, articleId, commentIds, uncommentIds));
	}

	/**
	 * Null lists leave their keys out here. The article and comment ids set the URL and are
	 * passed, with both lists, to SubCommentLikeResultHandler.
	 */
	public static void subCommentLike(long articleId, long commentId, ArrayList<Long> ids, ArrayList<Long> unlikeIds, 
			int maxRetry, ExchangeListener listener) {

		final Map<String, Object> data = new HashMap<String, Object>();

		data.put("uid", AroundApplication.getInstance().uniqueId());
		if(ids != null)
			data.put("likes", ids);
		if(unlikeIds != null)
			data.put("unlikes", unlikeIds);

		String url = Endpoints.subCommentLike(articleId, commentId);
		Header[] headerlist = AroundApplication.createHttpHeader(null);

		RestClient.getInstance().asyncPost(headerlist, AroundApplication.getInstance().getActivity(), url, data, 
				new SubCommentLikeResultHandler(listener, maxRetry, articleId, commentId, ids, unlikeIds));
	}

	/**
	 * Posts the uid to the unsubscribe URL for this article, with UnsubscribeRetryHandler holding
	 * the id and maxRetry.
	 */
	@SuppressWarnings({ "unused"})
	public static void unsubscribe(long articleId, int maxRetry, ExchangeListener listener) {

		final Map<String, Object> data = new HashMap<String, Object>();
		data.put("uid", AroundApplication.getInstance().uniqueId());

		String url = Endpoints.unsubscribe(articleId);
		Header[] headerlist = AroundApplication.createHttpHeader(null);

		RestClient.getInstance().asyncPost(headerlist, AroundApplication.getInstance().getActivity(), url, data, 
				new UnsubscribeRetryHandler(listener, maxRetry, articleId));
	}
	
	/**
	 * Same pattern with the hideAll URL and HideAllCallback.
	 */
	public static void hideAll(long articleId, int maxRetry, ExchangeListener listener) {

		final Map<String, Object> data = new HashMap<String, Object>();
		data.put("uid", AroundApplication.getInstance().uniqueId());

		String url = Endpoints.hideAll(articleId);
		Header[] headerlist = AroundApplication.createHttpHeader(null);

		RestClient.getInstance().asyncPost(headerlist, AroundApplication.getInstance().getActivity(), url, data, 
				new HideAllCallback(listener, maxRetry, articleId));
	}
	
	/**
	 * The accessToken value is sent under the key "email", and the reply is read as AccountInfo
	 * through PlainStatusHandler.
	 */
	@SuppressWarnings("unused")
	public static void migration(String accessToken, ExchangeListener listener) {
		final Map<String, Object> info = new HashMap<String, Object>();

		info.clear();
		info.put("uid", AroundApplication.getInstance().uniqueId());
		info.put("email", accessToken);

		String url = Endpoints.migration();

		Header[] headerlist = AroundApplication.createHttpHeader(null);
		RestClient.getInstance().asyncPost(headerlist, AroundApplication.getInstance().getActivity(), url, info, AccountInfo.class, 
				new PlainStatusHandler(listener));
	}

	/**
	 * Three-id form of blind; all three ids build the URL and go to SubCommentBlindRetryHandler.
	 */
	public static void blind(long articleId, long postcardId, long subId, int maxRetry, ExchangeListener listener) {

		final Map<String, Object> data = new HashMap<String, Object>();
		data.put("uid", AroundApplication.getInstance().uniqueId());

		String url = Endpoints.blind(articleId, postcardId, subId);
		Header[] headerlist = AroundApplication.createHttpHeader(null);

		RestClient.getInstance().asyncPost(headerlist, AroundApplication.getInstance().getActivity(), url, data,
				new SubCommentBlindRetryHandler(listener, maxRetry, articleId, postcardId, subId));
	}

	/**
	 * Three-id form of report, shaped the same way as the three-id blind.
	 */
	public static void report(long articleId, long postcardId, long subId, int maxRetry, ExchangeListener listener) {

		final Map<String, Object> data = new HashMap<String, Object>();
		data.put("uid", AroundApplication.getInstance().uniqueId());

		String url = Endpoints.report(articleId, postcardId, subId);
		Header[] headerlist = AroundApplication.createHttpHeader(null);

		RestClient.getInstance().asyncPost(headerlist, AroundApplication.getInstance().getActivity(), url, data,
				new SubCommentReportRetryHandler(listener, maxRetry, articleId, postcardId, subId));
	}

	/**
	 * Both ids set the alarm URL and are stored in AlarmRetryHandler; the body holds only the uid.
	 */
	public static void alarm(long articleId, long postcardId, int maxRetry, ExchangeListener listener) {

		final Map<String, Object> data = new HashMap<String, Object>();
		data.put("uid", AroundApplication.getInstance().uniqueId());

		String url = Endpoints.alarm(articleId, postcardId);
		Header[] headerlist = AroundApplication.createHttpHeader(null);

		RestClient.getInstance().asyncPost(headerlist, AroundApplication.getInstance().getActivity(), url, data,
				new AlarmRetryHandler(listener, maxRetry, articleId, postcardId));
	}
	/**
	 * Single-id form of blind, using BlindCallback.
	 */
	@SuppressWarnings("unused")
	public static void blind(long articleId, int maxRetry, ExchangeListener listener) {

		final Map<String, Object> data = new HashMap<String, Object>();
		data.put("uid", AroundApplication.getInstance().uniqueId());

		String url = Endpoints.blind(articleId);
		Header[] headerlist = AroundApplication.createHttpHeader(null);

		RestClient.getInstance().asyncPost(headerlist, AroundApplication.getInstance().getActivity(), url, data,
				new BlindCallback(listener, maxRetry, articleId));
	}

	/**
	 * Posts the uid to the cblind URL for this article, with CblindRetryHandler holding the id and
	 * maxRetry.
	 */
	public static void cblind(long articleId, int maxRetry, ExchangeListener listener) {

		final Map<String, Object> data = new HashMap<String, Object>();
		data.put("uid", AroundApplication.getInstance().uniqueId());

		String url = Endpoints.cblind(articleId);
		Header[] headerlist = AroundApplication.createHttpHeader(null);

		RestClient.getInstance().asyncPost(headerlist, AroundApplication.getInstance().getActivity(), url, data,
				new CblindRetryHandler(listener, maxRetry, articleId));
	}

}
