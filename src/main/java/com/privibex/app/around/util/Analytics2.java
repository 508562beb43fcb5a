/*
 * Collects in-memory engagement counters and play, visit and duration records for articles, and
 * posts records to the server. Each nested enum is a process-wide singleton that holds its own
 * mutable state. PassPlayLog, PassPlaySession and ArticleEngagement only count distinct article
 * ids until they are reset. PlayLogger and VisitLogger keep entries in a static list and send them
 * in one asynchronous POST once 20 build up, or when the outer flush runs. VisitLogger expects
 * start, then any pauses and resumes, then end, all for the same article id. ArticleDurationLog
 * sends each record at once from complete, and every flush returns early, keeping its data, when
 * AroundApplication has no current activity.
 */
package com.privibex.app.around.util;

import app.image.AppLog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.common.api.ApiUrls;
import com.privibex.app.around.interops.RestClient;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;

public enum Analytics2 {
    INSTANCE;

    public static final boolean LOGGING = false;

    public enum PassPlayLog {
        INSTANCE;

        /**
         * Distinct article ids in first-seen order; the contains check makes each add cost time
         * linear in the list size.
         */
        ArrayList<Long> passIds;
        ArrayList<Long> playIds;

        PassPlayLog() {
            passIds = new ArrayList<>();
            playIds = new ArrayList<>();
        }

        /**
         * Repeated calls with the same id are ignored, so the counts are of distinct articles, not
         * of events.
         */
        public void onPass(long articleId) {
            if (!passIds.contains(articleId))
                passIds.add(articleId);
        }

        public void onPlay(long articleId) {
            if (!playIds.contains(articleId))
                playIds.add(articleId);
        }

        public int getPlayCount() {
            return playIds.size();
        }

        public int getPassCount() {
            return passIds.size();
        }

        public void reset() {
            passIds.clear();
            playIds.clear();
        }
    }

    public enum CurrentArticle {
        INSTANCE;

        /**
         * Holds 0 until the first onPlay or reset, because a long field defaults to zero; reset
         * uses -1 instead.
         */
        long articleId;

        public long getId() {
            return articleId;
        }

        public void onPlay(long articleId) {
            this.articleId = articleId;
        }

        public void reset() {
            this.articleId = -1;
        }
    }

    /**
     * Counts distinct ids in the same way as PassPlayLog, but its lists are separate, so resetting
     * one leaves the other's ids intact.
     */
    public enum PassPlaySession {
        INSTANCE;

        ArrayList<Long> passIds;
        ArrayList<Long> playIds;

        PassPlaySession() {
            passIds = new ArrayList<>();
            playIds = new ArrayList<>();
        }

        public void onPass(long articleId) {
            if (!passIds.contains(articleId))
                passIds.add(articleId);
        }

        public void onPlay(long articleId) {
            if (!playIds.contains(articleId))
                playIds.add(articleId);
        }

        public int getPlayCount() {
            return playIds.size();
        }

        public int getPassCount() {
            return passIds.size();
        }

        public void reset() {
            passIds.clear();
            playIds.clear();
        }
    }

    public enum ArticleEngagement {
        INSTANCE;

        ArrayList<Long> passIds;
        ArrayList<Long> commentIds;

        ArticleEngagement() {
            passIds = new ArrayList<>();
            commentIds = new ArrayList<>();
        }

        public void onPass(long articleId) {
            if (!passIds.contains(articleId))
                passIds.add(articleId);
        }

        public void onComment(long articleId) {
            if (!commentIds.contains(articleId))
                commentIds.add(articleId);
        }

        /**
         * Gives comments per pass; with no passes it returns the raw comment count instead of
         * dividing by zero. For example, 3 comments and 2 passes give 1.5, while 3 comments and 0
         * passes give 3.0.
         */
        public float ratio() {
            int passCount = passIds.size();
            float commentCount = (float) commentIds.size();
            return passCount > 0 ? commentCount / passCount : commentCount;
        }

        public boolean isPassed() {
            return passIds.size() > 0;
        }

        public void reset() {
            passIds.clear();
            commentIds.clear();
        }
    }


    public interface PlayStopListener {
        void onStop(long articleId, final long duration, long startTime, boolean fromMain, String referrer);
    }

    @SuppressWarnings("unchecked")
    public enum PlayLogger implements PlayStopListener {
        INSTANCE;

        /**
         * Static buffer shared by every caller; flush puts this list into the request params and
         * clears it right after starting the post.
         */
        private static ArrayList<PlayLogEntry> playLogs = new ArrayList<>();

        @Override
        public void onStop(long articleId, final long duration, long startTime, boolean fromMain, String referrer) {
            // An article id of -1 is skipped and records nothing.
            if (articleId != -1) {
                // Elapsed wall-clock milliseconds since startTime, so callers must pass startTime
                // as a System.currentTimeMillis value.
                long playTime = System.currentTimeMillis() - startTime;
                float progress = Math.min((float) startTime / duration, 1f);
                AppLog.d(String.format(Locale.getDefault(), "id = %d, duration = %d, playTime = %d, progress = %f, fromMain = %b, referrer = %s",
                        articleId, duration, playTime, progress, fromMain, referrer));
                PlayLogEntry new_playlog = new PlayLogEntry(articleId, duration, playTime, progress, fromMain, referrer);
                playLogs.add(new_playlog);

                // 20건 이상 쌓이면 flush
                if (playLogs.size() >= 20)
                    flush();
            }
        }

        /**
         * Send PlayLogs To Server
         */
        public void flush() {
            // With no current activity nothing is sent and the buffer is kept for a later flush.
            if (AroundApplication.getInstance().getActivity() == null) {
                return;
            }
            if (playLogs == null || playLogs.isEmpty()) {
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("uid", AroundApplication.uniqueId());
            params.put("playLogs", playLogs);
            final String url = ApiUrls.PlayUrls.plays();
            Header[] headers = AroundApplication.createHttpHeader(null);
            RestClient.getInstance().asyncPost(headers, AroundApplication.getInstance().getActivity(), url, params, new PlayLogHandler(this));
            // Cleared without waiting for the response; PlayLogHandler only logs the outcome, so
            // entries from a failed post are not queued again.
            playLogs.clear();
        }

        /**
         * Sent as part of the playLogs request parameter; playTime wraps the elapsed milliseconds
         * from onStop in a DateTime.
         */
        private class PlayLogEntry implements Serializable {
            private static final long serialVersionUID = 2100942088278954011L;

            public long articleId;
            public long duration;
            public DateTime playTime;
            public float progress;
            public boolean fromMain;
            public String referrer;

            private PlayLogEntry(long articleId, long duration, long playTime, float progress, boolean fromMain, String referrer) {
                this.articleId = articleId;
                this.duration = duration;
                this.playTime = new DateTime(playTime);
                this.progress = progress;
                this.fromMain = fromMain;
                this.referrer = referrer;
            }
        }
    }

    @SuppressWarnings("unchecked")
    public enum VisitLogger {
        INSTANCE;

        /**
         * Static buffer of finished visits; the instance fields below track only the one article
         * that is currently open.
         */
        private static ArrayList<VisitLogEntry> visitLogs = new ArrayList<>();
        /**
         * 0 means no visit is open; resumeTime 0 means the visit is paused or was never started.
         */
        private long currentArticleId = 0;
        private long startTime = 0;
        private long resumeTime = 0;
        private long accumulatedDuration = 0;

        /**
         * Article Operation
         */
        public void start(long articleId) {
            currentArticleId = articleId;
            startTime = System.currentTimeMillis();
            resumeTime = startTime;
        }

        /**
         * Records a visit only if articleId matches the id given to start. Either way, every
         * tracking field is reset to zero afterwards, so an end with a different id also throws
         * away the open visit.
         */
        public void end(long articleId) {
            if (currentArticleId == articleId) {
                long currentTime = System.currentTimeMillis();
                // While running, the last resumed stretch is added here; when paused, onPause has
                // already added it. Example: start at 1000, pause at 4000 (3000 accumulated),
                // resume at 10000 and end at 12000 give duration 5000, startTime 1000 and endTime
                // 12000.
                if (resumeTime != 0L) {
                    long durationDiff = currentTime - resumeTime;
                    accumulatedDuration += durationDiff;
                    resumeTime = 0L;
                }

                VisitLogEntry new_visitlog = new VisitLogEntry(currentArticleId, accumulatedDuration, startTime, currentTime);
                // Entries with articleId <= 0 or a negative duration go to Analytics.sendGaError
                // instead of the buffer; for example, end(0) with no open visit produces one.
                if (new_visitlog.isValid()) {
                    visitLogs.add(new_visitlog);
                    // 20건 이상 쌓이면 flush
                    if (visitLogs.size() >= 20)
                        flush();
                } else {
                    Analytics.sendGaError("DurationInfo Invalid " + new_visitlog.invalidFields());
                }
            }
            startTime = 0L;
            accumulatedDuration = 0L;
            resumeTime = 0L;
            currentArticleId = 0L;
        }

        /**
         * Adds the time since the last resume and marks the visit paused; a second pause in a row
         * adds nothing, because resumeTime is already 0.
         */
        public void onPause() {
            if (resumeTime != 0L) {
                long currentTime = System.currentTimeMillis();
                long durationDiff = currentTime - resumeTime;
                accumulatedDuration += durationDiff;
                resumeTime = 0L;
            }
        }

        /**
         * Ignored for any article except the open one; it restarts the timed stretch without
         * touching accumulatedDuration.
         */
        public void onResume(long articleId) {
            if (currentArticleId != articleId) {
                return;
            }
            resumeTime = System.currentTimeMillis();
        }

        /**
         * Send VisitLogs To Server
         */
        public void flush() {
            // Returns early, keeping the buffer, when there is no current activity; the buffer is
            // cleared right after the post starts, whatever the outcome.
            if (AroundApplication.getInstance().getActivity() == null) {
                return;
            }
            if (visitLogs == null || visitLogs.isEmpty()) {
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("uid", AroundApplication.uniqueId());
            params.put("visitLogs", visitLogs);
            final String url = ApiUrls.durations();
            Header[] headers = AroundApplication.createHttpHeader(null);
            RestClient.getInstance().asyncPost(headers, AroundApplication.getInstance().getActivity(), url, params, new VisitLogHandler(this));
            visitLogs.clear();
        }

        private class VisitLogEntry implements Serializable {
            private static final long serialVersionUID = -8414791957260007773L;

            public long articleId;
            public long duration;
            public DateTime startTime;
            public DateTime endTime;

            private VisitLogEntry(long articleId, long duration, long startTime, long endTime) {
                this.articleId = articleId;
                this.duration = duration;
                this.startTime = new DateTime(startTime);
                this.endTime = new DateTime(endTime);
            }

            /**
             * Builds a space-separated list of the fields that fail the isValid checks; for
             * example, id 0 with a negative duration gives "articleId duration ".
             */
            private String invalidFields() {
                String fields = "";
                if (articleId <= 0)
                    fields += "articleId ";
                if (duration < 0)
                    fields += "duration ";
                if (startTime == null)
                    fields += "startTime ";
                if (endTime == null)
                    fields += "endTime ";
                return fields;
            }

            private boolean isValid() {
                return articleId > 0 && duration >= 0L && startTime != null && endTime != null;
            }
        }
    }

    @SuppressWarnings("unchecked")
    public enum ArticleDurationLog {
        INSTANCE;

        long articleId = -1L;
        long duration = 0L;

        /**
         * Sends at once instead of buffering, and drops ids -1 and 0 and any span that is not
         * positive. Example: playTime 5000 and currentTime 8000 post a duration of 3000.
         */
        public void complete(long articleId, long playTime, long currentTime) {
            if (articleId != -1L && articleId != 0L) {
                // This local shadows the field of the same name; the fields are set only after the
                // check below passes.
                long duration = currentTime - playTime;
                if (duration > 0L) {
                    AppLog.d(String.format(Locale.getDefault(), "id = %d, duration = %d", articleId, duration));
                    this.articleId = articleId;
                    this.duration = duration;
                    flush();
                }
            }
        }

        /**
         * Sends the one stored record, then resets it to the -1/0 sentinels, so a second flush
         * sends nothing. Without an activity the record stays until the next complete overwrites
         * it.
         */
        public void flush() {
            if (AroundApplication.getInstance().getActivity() == null) {
                return;
            }
            if (articleId == -1L) {
                return;
            }
            if (duration <= 0) {
                return;
            }
            Map<String, Object> params = new HashMap();
            params.put("uid", AroundApplication.uniqueId());
            params.put("articleId", articleId);
            params.put("duration", duration);
            final String url = ApiUrls.DurationUrls.duration();
            Header[] headers = AroundApplication.createHttpHeader(null);
            RestClient.getInstance().asyncPost(headers, AroundApplication.getInstance().getActivity(), url, params, new WriteLogHandler(this));
            this.articleId = -1L;
            this.duration = 0L;
        }
    }

    /**
     * Flushes the two buffered loggers; ArticleDurationLog is not flushed here because complete
     * already sends its record.
     */
    public void flush() {
        Analytics2.VisitLogger.INSTANCE.flush();
        Analytics2.PlayLogger.INSTANCE.flush();
    }

}
