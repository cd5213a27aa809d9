/*
 * Wraps an OkHttp response body so that reading it reports download percent to a listener
 * registered for the request URL. The constructor looks the listener up in
 * ProgressInterceptor.LISTENER_MAP. source() wraps the original source once in a counting
 * ProgressSource. Its read() sums the bytes, computes a percent against contentLength(), calls the
 * listener when the percent changes, and drops the listener once the total reaches the full
 * length.
 */
package privavo.com.android.vidlike.common.http;

import androidx.annotation.Nullable;

import privavo.com.android.vidlike.utils.CallerLogger;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    private ResponseBody responseBody;

    private BufferedSource bufferedSource;
    private ProgressListener listener;

    public ProgressResponseBody(String url,ResponseBody body) {
        this.responseBody = body;
        listener = ProgressInterceptor.LISTENER_MAP.get(url);
    }

    @Override
    @Nullable
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and cached, so every caller reads the same stream and the byte count is never
        // restarted.
        if(bufferedSource == null){
            bufferedSource = Okio.buffer(new ProgressSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private class ProgressSource extends ForwardingSource{
        long totalBytesRead = 0L;
        int currentProgress;
        ProgressSource(Source delegate) {
            super(delegate);
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            long bytesRead = super.read(sink, byteCount);
            long fullLength = responseBody.contentLength();
            // -1 marks end of stream; setting the total to the full length makes the completion
            // check below match.
            if(bytesRead == -1){
                totalBytesRead = fullLength;
            }else{
                totalBytesRead += bytesRead;
            }
            // Example: 2500 of 10000 bytes gives 25. The listener is only called when this value
            // changes from the last read. An unknown length (-1, e.g. a chunked body) gives no
            // percent: it stays 0 until the end of stream, which reports 100.
            int progress = fullLength > 0 ? (int) (100f * totalBytesRead/fullLength) : bytesRead == -1 ? 100 : 0;
            CallerLogger.debug("图片加载进度值:"+progress);
            // currentProgress starts at 0, so reads that still round to 0% are not reported.
            if(listener != null && progress != currentProgress){
                listener.onProgress(progress);
            }
            // Once the listener is dropped, nothing more is reported after completion, including
            // any trailing -1 read.
            if(listener != null && totalBytesRead == fullLength){
                listener = null;
            }
            currentProgress = progress;
            return bytesRead;
        }
    }
}
