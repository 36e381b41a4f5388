/*
 * Answers binder calls for a notification interface and passes notification data from approved
 * callers to receivers in the same process. onTransact dispatches on the transaction code. Code 3
 * reads an optional Bundle and checks the signatures of the calling UID's packages against
 * NotificationFootService.trustedSignatures. For an approved caller it then builds
 * NotificationFootData from the Bundle and sends it as a local broadcast. The concrete object must
 * be a NotificationFootService.NotificationBinder, whose outer service supplies the PackageManager
 * and the broadcast context. Code 3 replies 0 on success, 1 when the Bundle is null or cannot be
 * parsed, and 2 when the caller is refused.
 */
package app.ui.click;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.text.HexUtilsKt;
import kotlin.text.StringsKt;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.MissingFormatArgumentException;
import java.util.Objects;

import net.soldenia.androidtv.services.notification.NotificationFootService;

public abstract class NotificationServiceStub extends Binder implements IInterface {
    /**
     * attachInterface registers this object under the descriptor, so queryLocalInterface can
     * return it directly to callers in the same process.
     */
    public NotificationServiceStub() {
        attachInterface(this, "net.soldenia.androidtv.services.notification.INotificationService");
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Code 1 is handled in the last branch. Codes 1, 2 and 3 first call enforceInterface,
        // which throws SecurityException if the caller wrote a different descriptor token.
        if (code != 1) {
            int result = 1;
            if (code == 2) {
                data.enforceInterface("net.soldenia.androidtv.services.notification.INotificationService");
                reply.writeNoException();
                // Code 2 always answers 1 and reads no arguments.
                reply.writeInt(1);
                return true;
            } else if (code == 3) {
                data.enforceInterface("net.soldenia.androidtv.services.notification.INotificationService");
                // A leading nonzero int means a Bundle follows in the parcel. Zero means null,
                // which later produces reply 1.
                Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                // The cast assumes the concrete subclass is
                // NotificationFootService.NotificationBinder. Any other subclass throws
                // ClassCastException here.
                NotificationFootService.NotificationBinder binder = (NotificationFootService.NotificationBinder) this;
                NotificationFootService service = binder.outer;
                HashMap<String, String> trustedSignatures = NotificationFootService.trustedSignatures;
                Objects.requireNonNull(service);
                if (bundle == null) {
                    result = 1;
                } else {
                    Objects.requireNonNull(binder.outer);
                    NotificationFootService callerService = binder.outer;
                    Objects.requireNonNull(callerService);
                    // The caller is accepted when one of its packages is signed with an allowed certificate.
                    int callingUid = Binder.getCallingUid();
                    // A shared UID can map to several packages, and the caller passes if any one
                    // of them passes. A null result leaves callerAllowed false.
                    String[] packagesForUid = callerService.getPackageManager().getPackagesForUid(callingUid);
                    boolean callerAllowed = false;
                    if (packagesForUid != null) {
                        packages:
                        for (String packageName : packagesForUid) {
                            // Signing details are only read on API 28 and later. On older releases
                            // the loop ends at once, callerAllowed stays false, and the reply is
                            // 2.
                            if (Build.VERSION.SDK_INT < 28) {
                                break;
                            }
                            // Each package maps to a single string. A hash counts as allowed when
                            // it appears anywhere in that string, compared case-sensitively.
                            String allowedSignatures = NotificationFootService.trustedSignatures.get(packageName);
                            if (allowedSignatures == null) {
                                allowedSignatures = "";
                            }
                            PackageInfo packageInfo;
                            try {
                                packageInfo = callerService.getPackageManager()
                                        .getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
                            } catch (PackageManager.NameNotFoundException e) {
                                Log.e("NotificationFootService", "failed to get caller app signature", e);
                                // A package that cannot be looked up is skipped, and the remaining
                                // packages are still tried.
                                continue;
                            }
                            MessageDigest messageDigest;
                            try {
                                messageDigest = MessageDigest.getInstance("SHA256");
                            } catch (NoSuchAlgorithmException e) {
                                Log.e("NotificationFootService", "failed to get Message digest instance SHA256", e);
                                continue;
                            }
                            // When a package has several current signers, every content signer's
                            // SHA-256 hash must be allowed. One unlisted signer fails the package,
                            // and the loop moves on to the next package.
                            if (packageInfo.signingInfo.hasMultipleSigners()) {
                                Log.i("NotificationFootService", "caller has multiple signers");
                                boolean allSignersAllowed = true;
                                for (Signature signature : packageInfo.signingInfo.getApkContentsSigners()) {
                                    // reset discards earlier input, so each digest covers only
                                    // this certificate's bytes.
                                    messageDigest.reset();
                                    messageDigest.update(signature.toByteArray());
                                    String signatureHash = HexUtilsKt.toHexString(messageDigest.digest());
                                    Log.i("NotificationFootService", "signer: " + packageName + " ==> " + signatureHash);
                                    if (!StringsKt.contains(allowedSignatures, signatureHash, false)) {
                                        Log.w("NotificationFootService",
                                                "signer " + signatureHash + " not allowed for " + packageName);
                                        allSignersAllowed = false;
                                    }
                                }
                                if (allSignersAllowed) {
                                    callerAllowed = true;
                                    break;
                                }
                                continue;
                            }
                            // When a package has one signer, any matching certificate in its
                            // rotation history is enough. The labeled break then leaves the
                            // package loop at once.
                            for (Signature signature : packageInfo.signingInfo.getSigningCertificateHistory()) {
                                messageDigest.reset();
                                messageDigest.update(signature.toByteArray());
                                String signatureHash = HexUtilsKt.toHexString(messageDigest.digest());
                                if (StringsKt.contains(allowedSignatures, signatureHash, false)) {
                                    callerAllowed = true;
                                    break packages;
                                }
                                Log.w("NotificationFootService",
                                        "signer " + signatureHash + " not allowed for " + packageName);
                            }
                        }
                    }
                    if (!callerAllowed) {
                        result = 2;
                    } else {
                        Objects.requireNonNull(binder.outer);
                        Objects.requireNonNull(binder.outer);
                        NotificationFootData notificationFootData;
                        try {
                            // The Bundle is parsed only after the caller has passed, so a refused
                            // caller never reaches NotificationFootData.
                            notificationFootData = new NotificationFootData(bundle);
                        } catch (MissingFormatArgumentException e) {
                            NotificationFootService failedService = binder.outer;
                            e.getMessage();
                            Objects.requireNonNull(failedService);
                            reply.writeNoException();
                            // A Bundle rejected with MissingFormatArgumentException gets reply 1,
                            // the same as a null Bundle.
                            reply.writeInt(1);
                            return true;
                        }
                        Objects.requireNonNull(binder.outer);
                        // LocalBroadcastManager delivers only to receivers registered in this
                        // process for the action NotificationFootService. The data travels under
                        // the extra DATA_KEY.
                        LocalBroadcastManager.getInstance(binder.outer).sendBroadcast(new Intent("NotificationFootService").putExtra("DATA_KEY", notificationFootData));
                        result = 0;
                    }
                }
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            } else if (code != 1598968902) {
                // Codes this class does not handle go to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            } else {
                // This code returns the descriptor string with no exception header and no
                // interface check.
                reply.writeString("net.soldenia.androidtv.services.notification.INotificationService");
                return true;
            }
        } else {
            data.enforceInterface("net.soldenia.androidtv.services.notification.INotificationService");
            reply.writeNoException();
            // Code 1 answers the fixed value 152 after the interface check.
            reply.writeInt(152);
            return true;
        }
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }
}
