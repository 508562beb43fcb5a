package com.privibex.app.around.util.handler;

import android.os.Handler;
import android.os.Message;

import java.util.Vector;

/**
 * While paused, messages that shouldQueue accepts are held and replayed on resume. Messages it
 * rejects are dropped, not handled later.
 */
public abstract class PausableHandler extends Handler {

    protected abstract void onQueuedMessage(Message msg);
    protected abstract boolean shouldQueue(Message msg);

    private boolean paused;
    // 보류중인 메시지들
    final Vector<Message> pendingMessages = new Vector<Message>();

    @Override final public void handleMessage(Message msg) {
        if (paused) {
        	// 보류된 상태에서 들어온 메시지라면 큐에 넣음
            if (shouldQueue(msg)) {
                // A copy is kept because the looper recycles the original message once
                // handleMessage returns.
                Message copy = new Message();
                copy.copyFrom(msg);
                pendingMessages.add(copy);
            }
        } else {
        	// 그 외의 메시지라면 처리
            onQueuedMessage(msg);
        }
    }
    
    // paused 플래그를 true로 설정하여 핸들러를 보류하는 메소드	
    public final void pause() {
        paused = true;
    }
    
    // paused 플래그를 false로 설정하여 핸들러를 다시 동작시키는 메소드
    public final void resume() {
        paused = false;
        // 보류중이던 메시지들을 꺼내서 처리
        while (pendingMessages.size() > 0) {
            Message nextMessage = pendingMessages.elementAt(0);
            pendingMessages.removeElementAt(0);
            // Held messages are re-sent through the queue in arrival order, so they run after
            // resume returns. If the handler is paused again first, they are held again.
            sendMessage(nextMessage);
        }
    }
}
