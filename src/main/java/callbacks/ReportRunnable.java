package callbacks;

import android.widget.TextView;

import app.ui.action.CertificateReportThread;

import net.soldenia.androidtv.storf.R;

/**
 * Shows the report a CertificateReportThread built in its activity's content text; posted to the
 * activity's handler so the view is touched on the main thread. Case 8 is the only case posted.
 */
public final class ReportRunnable implements Runnable {
    public final CertificateReportThread thread;
    public final CharSequence report;
    public final int caseId;

    public ReportRunnable(CertificateReportThread thread, CharSequence report, int caseId) {
        this.thread = thread;
        this.report = report;
        this.caseId = caseId;
    }

    @Override
    public void run() {
        ((TextView) thread.activity.findViewById(R.id.content)).setText(report);
    }
}
