/*
 * Builds a text report about the device's signing credentials on a separate thread and hands it to
 * the activity's handler. It reads the version and the authorization flag from trustedApp, and
 * when authorized it parses the device and intermediate certificates as X.509 and runs a login
 * test with them. A RemoteException from trustedApp ends the checks early, but the partial report
 * is still posted.
 */
package app.ui.action;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import callbacks.ReportRunnable;

import net.soldenia.androidtv.ui.LoginTestActivity;

public class CertificateReportThread extends Thread {
	private static final String TAG = "LoginTestActivity";

	public final LoginTestActivity activity;
	public final signature.LoginCredentials trustedApp;

	public CertificateReportThread(final LoginTestActivity activity, final signature.LoginCredentials trustedApp) {
		this.activity = activity;
		this.trustedApp = trustedApp;
	}

	@Override
	@SuppressLint("MissingPermission")
	public void run() {
		final StringBuilder s = new StringBuilder();

		try {
			final int version = trustedApp.getVersion();

			s.append("TA version : ").append(version).append("\n\n");
			s.append("Authorized : ").append(trustedApp.isAuthorized()).append("\n\n");
			s.append("Device serial : ").append(Build.SERIAL).append("\n\n");

			if (trustedApp.isAuthorized()) {
				final signaturedata.CertificateBundle certificates = trustedApp.getCertificates();
				Log.i(TAG, "cert: " + certificates.deviceCert);
				Log.i(TAG, "im_chain cert: " + certificates.intermediateCerts);

				try {
					final CertificateFactory cf = CertificateFactory.getInstance("X.509");

					final X509Certificate deviceCert = (X509Certificate)
					        cf.generateCertificate(new ByteArrayInputStream(certificates.deviceCert.getBytes()));
					s.append("Device cert subject: ").append(deviceCert.getSubjectDN()).append("\n");
					s.append("Device cert issuer: ").append(deviceCert.getIssuerDN()).append("\n");
					s.append("Device cert expire: ").append(deviceCert.getNotAfter()).append("\n");
					s.append("Device cert usage: ").append(activity.describeKeyUsage(deviceCert.getKeyUsage())).append("\n");
					s.append("Device cert ext usage: ").append(deviceCert.getExtendedKeyUsage()).append("\n\n");

					// Splitting on the end marker strips it, so it is added back before parsing.
					// Example: A, end, newline, B, end, newline yields A, newline plus B, and a
					// lone newline; the first two parse and the blank last piece ends the loop.
					for (final String im : certificates.intermediateCerts.split("-----END CERTIFICATE-----")) {
						Log.i(TAG, "im: " + im);
						if (im.trim().isEmpty()) {
							break;
						}

						final X509Certificate caCert = (X509Certificate)
						        cf.generateCertificate(new ByteArrayInputStream((im + "-----END CERTIFICATE-----").trim().getBytes()));
						s.append("Intermediate cert subject: ").append(caCert.getSubjectDN()).append("\n");
						s.append("Intermediate cert issuer: ").append(caCert.getIssuerDN()).append("\n");
						s.append("Intermediate cert expire: ").append(caCert.getNotAfter()).append("\n");
						s.append("Intermediate cert usage: ").append(activity.describeKeyUsage(caCert.getKeyUsage())).append("\n");
						s.append("Intermediate cert ext usage: ").append(caCert.getExtendedKeyUsage()).append("\n\n");
					}
				} catch (CertificateException e) {
					Log.e(TAG, "failed to load certificate: " + e);
				}

				// Runs on this thread, not on the thread of the activity's handler.
				final String login = LoginTestActivity.loginWithSignature(trustedApp, version, certificates);
				s.append("Login test:\n").append(login);
				Log.i(TAG, "login test: " + login);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			s.append("Trusted app call failed: ").append(e).append("\n");
		}

		// Posted outside the try, so the report reaches the activity's handler whether or not the
		// trusted app call failed.
		activity.handler.post(new ReportRunnable(this, s, 8));
	}
}
