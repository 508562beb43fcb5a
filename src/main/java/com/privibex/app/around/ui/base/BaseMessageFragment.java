/*
 * Fragment base that posts messages through a PausableHandler, which passes them to processMessage
 * and is paused while the fragment is paused. onResume attaches this fragment and resumes the
 * handler; onPause pauses it.
 */
package com.privibex.app.around.ui.base;

import android.os.Bundle;
import android.os.Message;

import com.privibex.app.around.util.handler.PausableHandler;

public abstract class BaseMessageFragment extends BaseFragment
{
	//holds the messages
	static class MessageHandler extends PausableHandler {
		protected BaseMessageFragment owner;

		final void attach(BaseMessageFragment owner) {
			this.owner = owner;
		}

		@Override
		protected final boolean shouldQueue(Message message) {
			return true;
		}

		@Override
		protected final void onQueuedMessage(Message message) {
			// Nothing is processed until the first onResume attaches an owner.
			if (owner != null) {
				owner.processMessage(message);
			}
		}
	}

	public abstract void processMessage(Message msg);

	protected BaseMessageFragment.MessageHandler handler = new BaseMessageFragment.MessageHandler();

	@Override
	public void onPause(){
		super.onPause();
		handler.pause();
	}

	@Override
	public void onResume(){
		super.onResume();
		handler.attach(this);
		handler.resume();
	}

	public void sendMessage(int messageId)
	{
		sendMessage(messageId,null);
	}

	public void sendMessage(int messageId, Bundle data)
	{
		Message msg = handler.obtainMessage(messageId);
		// With no data, the message carries only its id.
		if(data != null) msg.setData(data);
		handler.sendMessage(msg);
	}
}
