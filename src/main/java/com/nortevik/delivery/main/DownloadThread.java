/*
 * Downloads one image over HTTP GET, decodes it into a bitmap and saves it as a PNG under
 * AppMgr.catalogPath. It then records the outcome in AppMgr's shared counters and posts a
 * completion message. run() calls getBitmap first and sends the message through the given Handler
 * only afterwards, so the handler hears of completion after the file is written or the failure is
 * counted. The counters are updated under a lock on AppMgr.class so that concurrent instances do
 * not lose increments.
 */
package com.nortevik.delivery.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.nortevik.delivery.activities.DashboardActivity;
import com.nortevik.delivery.api.APIMgr;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class DownloadThread implements Runnable {
    public final static String TAG = "LongThread";

    String imageUrl;
    String imageName;
    File file;

    Handler handler;

    /**
     * Used as the message's what code, so the handler can tell which download finished.
     */
    int threadNo;

    public DownloadThread() {
    }

    /**
     * The handler must be non-null, because sendMessage uses it after every download, whether it
     * succeeded or failed.
     */
    public DownloadThread(int threadNo,String imageUrl, Handler handler, String imageName) {
        this.threadNo = threadNo;
        this.handler = handler;

        this.imageUrl=imageUrl;
        this.imageName=imageName;
        file=file;
    }

    @Override
    public void run() {
        getBitmap(imageUrl,imageName);
        // Sent even when the download failed; the outcome can be seen only in the AppMgr counters.
        sendMessage(threadNo, "Thread Completed");
    }
    public void sendMessage(int threadNo, String message) {
        // obtainMessage(what, obj) builds a message with what = threadNo and obj = the text, and
        // sendToTarget posts it to the handler's thread.
        handler.obtainMessage(threadNo, message).sendToTarget();
    }

    private void getBitmap(String strURL,String imageName) {
        boolean isOk=false;
        Bitmap bitmap = null;
        String msgError="";
        int responseCode = 0;
        HttpURLConnection connection = null;
        try{
            // The request goes to the address returned by APIMgr.rewrite, not to the raw strURL.
            URL url = new URL(APIMgr.rewrite(strURL));
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            // The 10000 ms limit applies to connecting and to each read.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.connect();
            responseCode = connection.getResponseCode();
            // Only a 200 response has its body decoded; any other code leaves bitmap null and the
            // image counted as failed.
            if(responseCode == HttpURLConnection.HTTP_OK) {
                InputStream input = connection.getInputStream();
                // decodeStream returns null when the bytes are not a decodable image, and that
                // null is counted as a failure further down.
                bitmap = BitmapFactory.decodeStream(input);
                input.close();
            }

        } catch (SocketTimeoutException e) {
            // SocketTimeoutException is a subclass of IOException, so it must be caught first; its
            // message is recorded as the error without a stack trace.
            System.out.println("ERROR CATCH SOCKET TIME OUT");
            msgError=e.getMessage();
        } catch (IOException ex) {
            System.out.println("ERROR IOEXCEPTION");
            ex.printStackTrace();
            msgError=ex.getMessage();
        } finally {
            // Disconnecting in finally releases the connection on success, on error and on timeout
            // alike.
            if (connection != null)
                connection.disconnect();
        }

        // a null error message counts as no error
        if(responseCode==200 && (msgError==null || msgError.length()==0)){
            // A 200 response whose body did not decode still ends as a failure, but no error line
            // is printed for it.
            if(bitmap!=null){
                try{
                    File file = new File(AppMgr.catalogPath, imageName);
                    FileOutputStream fOut = new FileOutputStream(file);
                    try {
                        // PNG is lossless, so Android ignores the quality value of 80 here.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 80, fOut);
                        fOut.flush();
                    } catch (IOException e) {
                        // Removes the partly written file and rethrows, so the outer catch runs
                        // and isOk stays false.
                        file.delete();
                        throw e;
                    } finally {
                        // Closes the stream whether the write succeeded or failed.
                        fOut.close();
                    }
                    isOk=true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }else {
            System.out.println("ERROR Downloading image  " + imageName + "  " + msgError);
        }
        synchronized (AppMgr.class) {
            // Counts every attempt, so filesDownloaded always equals filesSuccessDownloaded plus
            // filesFailedDownloaded.
            AppMgr.filesDownloaded++;
            if(isOk)
                AppMgr.filesSuccessDownloaded++;
            else
                AppMgr.filesFailedDownloaded++;
        }
        // Called after the counters change, so the status it reads includes this download.
        DashboardActivity.updateStatus();
    }
}
