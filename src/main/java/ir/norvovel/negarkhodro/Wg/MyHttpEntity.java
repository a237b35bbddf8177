/*
 * Wraps an HTTP entity so that writing its body reports upload progress as a percentage. writeTo
 * puts a ProgressOutputStream between the wrapped entity and the target stream. That stream counts
 * the bytes of each array write and passes the running percent to the ProgressListener on the
 * writing thread.
 */
package ir.norvovel.negarkhodro.Wg;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

public class MyHttpEntity extends HttpEntityWrapper {

    private ProgressListener progressListener;

    public MyHttpEntity(HttpEntity wrappedEntity, ProgressListener progressListener) {
        super(wrappedEntity);
        this.progressListener = progressListener;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        OutputStream outProgress=out;
        // A stream that already counts is used as it is, so nested wrappers do not report twice.
        if(!(out instanceof MyHttpEntity.ProgressOutputStream)) {
            // The total is the wrapped entity's content length as this wrapper reports it.
            outProgress = new ProgressOutputStream(out, progressListener, getContentLength());
        }
        this.wrappedEntity.writeTo(outProgress);
    }


    public static class ProgressOutputStream extends FilterOutputStream {

        private final ProgressListener progressListener;
        private long transferred;
        private long total;

        public ProgressOutputStream(OutputStream out, ProgressListener progressListener,
                                    long total) {
            super(out);
            this.progressListener = progressListener;
            this.transferred = 0;
            this.total = total;
        }

        @Override
        public void write(byte[] buffer, int offset, int length) throws IOException {
            // Forwarding happens first, so the count grows only for bytes that the inner stream
            // accepted without throwing.
            this.out.write(buffer, offset, length);
            this.transferred += length;
            this.progressListener.transferred(getCurrentProgress());
        }

        @Override
        public void write(byte[] buffer) throws IOException {
            this.out.write(buffer);
            this.transferred += buffer.length;
            this.progressListener.transferred(getCurrentProgress());
        }



        private float getCurrentProgress() {
            // For example, 512 of 2048 bytes gives 25.0. A total of zero gives Infinity or NaN,
            // and a negative total gives a negative percent.
            return ((float) transferred / total) * 100;
        }
    }


    public static interface ProgressListener {

        void transferred(float percent);


    }
}
