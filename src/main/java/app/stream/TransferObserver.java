/*
 * Lifecycle callbacks for a DataSource transfer, each given the request and an output flag; errors
 * also carry an int code.
 */
package app.stream;

import com.google.android.exoplayer2.upstream.DataSource;

public  interface TransferObserver {

    void onTransferInitializing(DataSource source, DataRequest dataSpec, boolean output);

    void onTransferStart(DataSource source, DataRequest dataSpec, boolean output);

    void onTransferEnd(DataSource source, DataRequest dataSpec, boolean output);

    void onTransferError(DataSource source, DataRequest dataSpec, boolean output, int error);
}
