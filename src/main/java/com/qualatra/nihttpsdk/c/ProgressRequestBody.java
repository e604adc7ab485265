/*
 * Decorates a RequestBody so its bytes pass through a counting sink that reports upload progress
 * to a listener. Content length and type come from the inner body. writeTo wraps the destination
 * in a ProgressSink, lets the inner body write through a buffer over it, and flushes. Reports are
 * limited to one every 200 ms, plus one when the count reaches the total.
 */
package com.qualatra.nihttpsdk.c;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {
    protected RequestBody body;
    protected ProgressRequestBody.ProgressListener listener;
    protected ProgressRequestBody.ProgressSink sink;

    public ProgressRequestBody(RequestBody body) {
        this.body = body;
    }

    public void setListener(ProgressRequestBody.ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        // -1 is OkHttp's marker for an unknown length, and it is also returned when the inner body
        // throws.
        long contentLength = -1;
        try {
            contentLength = this.body.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return contentLength;
    }

    @Override
    public MediaType contentType() {
        return this.body.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A fresh sink for each writeTo means that a body written again, for example on a retry,
        // counts from zero.
        this.sink = new ProgressRequestBody.ProgressSink(sink);

        BufferedSink bufferedSink = Okio.buffer(this.sink);

        this.body.writeTo(bufferedSink);
        // Without this flush, bytes left in the buffer would never reach the destination and the
        // final progress report would not fire.
        bufferedSink.flush();
    }

    protected final class ProgressSink extends ForwardingSink {
        private long bytesWritten = 0L;
        private long totalBytes = 0L;
        private long lastTime;
        private long lastBytes;

        public ProgressSink(Sink delegate) {
            super(delegate);
            this.lastTime = System.currentTimeMillis();
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);

            // The length is fetched lazily, and fetched again on each write while it is still
            // unknown.
            if(this.totalBytes <= 0L) {
                this.totalBytes = contentLength();
            }

            this.bytesWritten += byteCount;

            long time = System.currentTimeMillis();
            // Example: with a 10,000-byte total and 4,096 bytes written 50 ms after the last
            // report, nothing fires. Reaching 10,000 bytes fires a report regardless of elapsed
            // time.
            if (time - this.lastTime >= 200L || this.bytesWritten == this.totalBytes) {
                long millis = time - this.lastTime;
                if(millis == 0L) {
                    ++millis;
                }
                // Speed is in bytes per second since the last report, so 8,192 bytes in 250 ms
                // gives 32,768. millis is raised to 1 above to avoid dividing by zero.
                long speed = (this.bytesWritten - this.lastBytes) * 1000L / millis;
                if(listener != null) {
                    listener.onProgress(this.bytesWritten, this.totalBytes, speed);
                }

                this.lastTime = System.currentTimeMillis();
                this.lastBytes = this.bytesWritten;
            }
        }
    }

    public interface ProgressListener {
        void onProgress(long bytesWritten, long totalBytes, long speed);
    }
}
