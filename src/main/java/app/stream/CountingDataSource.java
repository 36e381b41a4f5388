/*
 * DataSource wrapper that forwards every call to upstream. It adds each successful read's byte
 * count to bytesRead and caches the URI and response headers of the last open.
 */
package app.stream;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class CountingDataSource implements DataSource {

    public final DataSource upstream;

    public long bytesRead;
    public Uri uri;
    public Map<String, List<String>> responseHeaders;


    /**
     * Starts with an empty URI and no headers before any open.
     */
    public CountingDataSource(DataSource dataSource) {
        this.upstream = Objects.requireNonNull(dataSource);
        uri = Uri.EMPTY;
        responseHeaders = Collections.emptyMap();
    }

    @Override
    public void addTransferListener(TransferObserver transferListener) {
        upstream.addTransferListener(Objects.requireNonNull(transferListener));
    }

    @Override
    public long open(DataRequest dataSpec) {
        // The requested URI and empty headers are stored first, so they stand if upstream.open
        // throws; afterwards both are replaced by what upstream reports.
        uri = dataSpec.uri;
        responseHeaders = Collections.emptyMap();
        long dataLength = upstream.open(dataSpec);
        uri = Objects.requireNonNull(getUri());
        responseHeaders = getResponseHeaders();
        return dataLength;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) {
        int bytesRead = upstream.read(buffer, offset, readLength);
        // -1 marks the end of input.
        if (bytesRead != -1) {
            // bytesRead is never reset, so it totals across every open of this wrapper.
            this.bytesRead += (long) bytesRead;
        }
        return bytesRead;
    }

    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return upstream.getResponseHeaders();
    }

    @Override
    public void close() {
        upstream.close();
    }
}
