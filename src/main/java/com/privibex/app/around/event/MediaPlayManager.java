/*
 * Wraps one lazily created MediaPlayer that streams a single URI at a time and reports start,
 * error and completion to the event bus. start() prepares asynchronously, and the prepared
 * listener begins playback; a repeat start() on the already prepared URI resumes at once. stop()
 * and completion rewind to zero instead of tearing down, so the source stays prepared, while
 * pause() resets it when little has played and errors release it entirely. The prepared, loading,
 * currentUri and articleId fields are shared by the synchronized calls and the player callbacks,
 * and they drive the isPlaying and isLoading queries.
 */
package com.privibex.app.around.event;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.data.PlayCompleteEvent;
import com.privibex.app.around.data.PlayErrorEvent;
import com.privibex.app.around.data.PlayStartEvent;
import com.privibex.app.around.util.Analytics2;
import com.privibex.app.around.util.EventBus;

public class MediaPlayManager {

    /**
     * The only way to build an instance, since the constructor is private.
     */
    public static class Factory {
        public static MediaPlayManager newMediaPlayManager(EventBus eventBus) {
            return new MediaPlayManager(eventBus);
        }
    }

    private final EventBus eventBus;

    /**
     * Created on the first start() and set back to null by release(); the other methods check it
     * for null, except isPauseArticleId().
     */
    private MediaPlayer player = null;
    private boolean prepared = false;
    private String currentUri = null;
    /**
     * -1 means no article; stop() and completion restore it, and it is the id sent in every bus
     * event.
     */
    private long articleId = -1;
    private boolean autoPlay = false;
    private String extra = null;
    /**
     * True between prepareAsync() and the prepared callback; it is cleared by stop, pause and
     * every start.
     */
    private boolean loading = false;

    private MediaPlayManager(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    /**
     * Plays uri for articleId; autoPlay and extra are only passed on to the analytics logger. A
     * playing player is paused first, so its position is kept if the same uri is resumed.
     */
    public synchronized void start(String uri, long articleId, boolean autoPlay, String extra) {
        if (player == null) {
            player = new MediaPlayer();
            setupListeners();
        } else if (player.isPlaying()) {
            pause();
        }

        loading = false;
        this.articleId = articleId;
        this.autoPlay = autoPlay;
        this.extra = extra;

        // 이미 준비된 uri 와 같은 경우에는 바로 resume 으로 넘어간다.
        if (prepared && currentUri != null && currentUri.equals(uri)) {
            startPlayback();
        } else {
            currentUri = uri;
            prepared = false;
            // 안드로이드 4.0 미만 버전에서는 https 프로토콜을 http 로 바꿔준다.
            String changeUri = Build.VERSION.SDK_INT < 14 ? uri.replace("https://", "http://") : uri;
            Uri parseURI = Uri.parse(changeUri);
            try {
                if (player != null) {
                    // reset() is needed before setDataSource() on a player that already had a
                    // source; any failure here sends an error event and releases the player.
                    player.reset();
                    player.setDataSource(AroundApplication.getInstance(), parseURI);
                }
            } catch (Exception e) {
                e.printStackTrace();
                handleError();
                return;
            }
            try {
                if (player != null) {
                    loading = true;
                    // Returns at once; playback begins in the prepared listener, and until then
                    // isLoading() reports true.
                    player.prepareAsync();
                }
            } catch (Exception e) {
                e.printStackTrace();
                handleError();
                return;
            }
        }
    }

    /**
     * Rewinds instead of stopping, so start() with the same uri can resume without preparing
     * again. Analytics is logged only for a known article whose player finished preparing.
     */
    public synchronized void stop() {
        try {
            if (player != null) {
                if (articleId != -1 && prepared) {
                    Analytics2.PlayLogger.INSTANCE.onStop(articleId, player.getDuration(), player.getCurrentPosition(), autoPlay, extra);
                }
                if (prepared || player.isPlaying()) {
                    player.seekTo(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A player in a bad state is discarded, and the next start() creates a fresh one.
            release();
        } finally {
            articleId = -1;
            loading = false;
        }
    }

    public synchronized void pause() {
        try {
            if (player != null) {
                if (player.isPlaying()) {
                    // Under 50 ms of playback (getCurrentPosition is in milliseconds), the player
                    // is reset and marked unprepared, so a later start() prepares the source
                    // again; otherwise it is paused in place.
                    if (player.getCurrentPosition() < 50) {
                        prepared = false;
                        player.reset();
                    } else {
                        player.pause();
                    }
                } else if (!(prepared && !loading)) {
                    prepared = false;
                    player.reset();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            release();
        } finally {
            loading = false;
        }
    }

    /**
     * Not synchronized, and also reached from the error path inside start(). Clearing currentUri
     * means no later start() treats the old uri as ready.
     */
    public void release() {
        try {
            if (player != null) {
                player.stop();
                player.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            resetState();
            player = null;
        }
    }

    private void setupListeners() {
        if (player != null) {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnPreparedListener(mp -> {
                loading = false;
                prepared = true;

                // only the current player starts playback
                if (mp == player) {
                    startPlayback();
                }
            });

            player.setOnSeekCompleteListener(new SeekCompleteListener(this));
            // Any playback error sends PlayErrorEvent and releases the player; returning false
            // reports the error as unhandled.
            player.setOnErrorListener((mp, what, extra) -> {
                handleError();
                return false;
            });
            player.setOnCompletionListener(mp -> handleCompletion());
        }
    }

    private void resetState() {
        prepared = false;
        loading = false;
        currentUri = null;
    }

    /**
     * Marks the source as ready and sends PlayStartEvent even when start() throws.
     */
    private void startPlayback() {
        prepared = true;
        loading = false;
        if (player != null) {
            try {
                player.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //. on started event
        eventBus.send(new PlayStartEvent(articleId));
    }

    private void handleError() {
        //. on error event
        eventBus.send(new PlayErrorEvent(articleId));
        release();
    }

    /**
     * Rewinds to zero like stop() and logs the full duration as the position reached.
     */
    private void handleCompletion() {
        try {
            //. on completion event
            eventBus.send(new PlayCompleteEvent(articleId));
            if (player != null) {
                player.seekTo(0);
                Analytics2.PlayLogger.INSTANCE.onStop(articleId, player.getDuration(), player.getDuration(), autoPlay, extra);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            articleId = -1;
            loading = false;
        }
    }

    public boolean isPlaying(String uri) {
        return player != null && player.isPlaying() && isCurrentUri(uri);
    }

    public boolean isLoading(String uri) {
        // Counts as loading only while the player is not yet playing; the prepared callback clears
        // loading.
        return player != null && !player.isPlaying() && loading && isCurrentUri(uri);
    }

    public boolean isCurrentUri(String uri) {
        return currentUri != null && currentUri.equals(uri);
    }

    public int getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    public int getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    public boolean isLoading(long articleId) {
        return player != null && !player.isPlaying() && loading && this.articleId == articleId;
    }

    public boolean isLoading() {
        return player != null && !player.isPlaying() && loading;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * Matches pause(): true only when that article was prepared and then paused at 50 ms or later,
     * the case where pause() keeps the source instead of resetting it.
     */
    public boolean isPauseArticleId(long articleId) {
        return this.articleId == articleId &&
                prepared && !loading &&
                player.getDuration() > 50 &&
                player.getCurrentPosition() >= 50;
    }
}
