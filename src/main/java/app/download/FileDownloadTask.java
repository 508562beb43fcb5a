/*
 * Downloads a URL in the background into a file of the app's external files directory, then hands
 * the result to a FileCompleteListener on the main thread. doInBackground streams the response
 * body to the file in 10 KB chunks and logs the elapsed time and byte count. onPostExecute passes
 * the file on, or null when context or URL was missing or any step threw. The task is started
 * through AsyncTask.execute, so the listener is called once, after the download ends.
 */
package app.download;

import android.content.Context;
import android.os.AsyncTask;

import app.image.AppLog;
import app.listener.FileCompleteListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 웹에서 파일 다운로드 받는 클래스
 *
 */

public class FileDownloadTask extends AsyncTask<Void, Void, File> {

    private Context context;
    private String url, fileName;
    private FileCompleteListener listener;

    public FileDownloadTask(Context context, String url, String fileName, FileCompleteListener listener) {
        this.context = context;
        this.url = url;
        this.fileName = fileName;
        this.listener = listener;
    }

    @Override
    protected File doInBackground(Void... params) {
        // With no context or URL, nothing is opened and the listener later receives null.
        if (context == null) return null;
        if (url == null) return null;

        int fileSize = 0;
        long lStart = System.currentTimeMillis();

        FileOutputStream outStream = null;
        InputStream inputStream = null;
        File resultFile = null;
        try {
            URL url = new URL(this.url);
            HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();

            // FileOutputStream truncates an existing file of the same name, so a repeated download
            // overwrites it.
            resultFile = new File(context.getExternalFilesDir(null), fileName);
            outStream = new FileOutputStream(resultFile);
            inputStream = urlConn.getInputStream();

            byte[] buff = new byte[1024 * 10];  // 버퍼 배열을 충분히 크게 할당 함
            int readData = 0;   // 웹에서 읽어들일 바이트 수

            // 오류가 발생 할 수 있으므로 예외 처리
            while ((readData = inputStream.read(buff)) != -1) {
                outStream.write(buff, 0, readData); // 버퍼 내용을 파일로 보냄
                // The running total is used only for the log line below.
                fileSize += readData;
            }

            outStream.close();
            inputStream.close();
        } catch (Exception e) {
            // A failed download is not handed on as complete: the partial file is removed.
            if (resultFile != null) {
                resultFile.delete();
            }
            resultFile = null;
        }

        long lEnd = System.currentTimeMillis();
        // Here url is the field string, because the local URL object is scoped to the try block.
        AppLog.debug(String.format("url : %s, time : %dms, size : %dbytes", url, lEnd - lStart, fileSize));

        return resultFile;
    }

    @Override
    protected void onPostExecute(File file) {
        // Runs on the main thread; file is null whenever the download failed or was skipped.
        if (listener != null) listener.onComplete(file);
    }

}
