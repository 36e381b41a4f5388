/*
 * Tests a certificate-based login against a backend, using a signing service bound from another
 * package. onCreate binds the service and leaves the login button disabled. When the connection
 * arrives, the binder is wrapped, a certificate report thread is started and the button is
 * enabled. loginWithSignature runs three requests in order: a challenge request carrying the
 * certificates, a login request carrying the signed challenge, and a rights request authorized by
 * the returned token. Each request goes through executeRequest, which turns HTTP, content-type,
 * parse and success-flag failures into ApiException. loginWithSignature turns JSON, remote and API
 * failures into a returned message string instead of throwing.
 */
package net.soldenia.androidtv.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;
import android.widget.Button;

import analytics.Analytics;
import app.ui.action.CertificateReportThread;
import app.ui.click.ClickHandler;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import net.soldenia.androidtv.storf.R;
import net.soldenia.core.repository.RetrofitClient;

import org.json.JSONException;
import org.json.JSONObject;

import signaturedata.CertificateBundle;
import signaturedata.ChallengeResponse;

import signature.LoginCredentials;

public class LoginTestActivity extends Activity {

    private static final String TAG = "LoginTestActivity";

    /**
     * Null until onServiceConnected assigns the proxy for the bound service.
     */
    public LoginCredentials signatureService;

    public Handler handler = new Handler();

    /**
     * Content type of the JSON bodies sent by the challenge and login requests.
     */
    public static final MediaType JSON_MEDIA_TYPE =
            MediaType.get("application/json; charset=utf-8");

    /**
     * Performs a certificate based login through the signature service and returns either the
     * decoded rights or an error message.
     */
    public static String loginWithSignature(
            LoginCredentials signature, int taVersion, CertificateBundle bundle) {

        // Reuses the global client from RetrofitClient, so all three requests share its
        // configuration.
        OkHttpClient httpClient = RetrofitClient.INSTANCE.getGlobalOkHttpClient();

        JSONObject jsonCert = new JSONObject();
        try {
            // The device certificate and intermediate certificates are joined as plain strings
            // with no separator added, and sent as one "cert" field.
            jsonCert.put("cert", bundle.deviceCert + bundle.intermediateCerts);
        }
        catch (JSONException e) {
            // Returns before any network call is made.
            return "failed to build json request";
        }

        Log.i(TAG, "get challenge: " + jsonCert.toString());

        // ask server for a challenge.
        RequestBody reqBody = RequestBody.Companion.create(jsonCert.toString(),
                JSON_MEDIA_TYPE);

        Request.Builder builder = new Request.Builder();
        builder.method("POST", reqBody);
        // The full URL is passed through backendUrl, and its result is the address that is
        // actually requested.
        builder.url(Analytics.INSTANCE.backendUrl("https://api.tv.example/api/v2/user/login/challenge"));
        Request request = builder.build();

        try {
            Log.i(TAG, "perform challenge request: " + request.url());
            // Passing true makes a response whose "success" flag is false fail with ApiException,
            // which the last catch turns into an "api error" message.
            JSONObject jsonChallengeResp = executeRequest(httpClient, request, true);

            // A missing "result" string throws JSONException, which is reported as a parse
            // failure.
            String challenge = jsonChallengeResp.getString("result");
            Log.i(TAG, "got challenge: " + jsonChallengeResp);

            // sign the challenge with the signature service.
            ChallengeResponse challengeResp = signature.sign(challenge.getBytes());

            // The login body repeats the challenge text and adds the signer's nonce and response,
            // each Base64-encoded on one line with no wrapping.
            JSONObject jLogin = new JSONObject();
            jLogin.put("type", "cert");
            jLogin.put("challenge", challenge);
            jLogin.put("ta_version", taVersion);
            jLogin.put("pnonce", Base64.encodeToString(challengeResp.nonce, Base64.NO_WRAP).trim());
            jLogin.put("challenge_response",
                    Base64.encodeToString(challengeResp.response, Base64.NO_WRAP).trim());
            Log.i(TAG, "resp: " + Base64.encodeToString(challengeResp.response, Base64.NO_WRAP));

            Log.i(TAG, "login request: " + jLogin.toString());

            reqBody = RequestBody.Companion.create(jLogin.toString(), JSON_MEDIA_TYPE);

            builder = new Request.Builder();
            builder.method("POST", reqBody);
            builder.url(Analytics.INSTANCE.backendUrl("https://api.tv.example/api/v2/user/login"));
            request = builder.build();

            Log.i(TAG, "perform login request");
            JSONObject jsonLoginResp = executeRequest(httpClient, request, true);
            // "result" must be an object that holds a "token"; that token becomes the bearer
            // credential for the rights call.
            JSONObject result = jsonLoginResp.getJSONObject("result");
            Log.i(TAG, "login response keys: " + result.names());

            // use the login token to get user asset rights.
            String loginToken = result.getString("token");
            builder = new Request.Builder();
            // OkHttp does not allow a body on GET, so the body is null.
            builder.method("GET", null);
            builder.header("Authorization", "Bearer " + loginToken);
            builder.url(Analytics.INSTANCE.backendUrl("https://api.tv.example/api/v1/user/rights_proxad"));
            request = builder.build();

            Log.i(TAG, "perform rights request");
            jsonLoginResp = executeRequest(httpClient, request, true);
            String rightsToken = jsonLoginResp.getString("result");

            // The dot is escaped because split takes a regex. Exactly four fields are accepted and
            // the second one is the payload: "a.b.c.d" passes, while "a.b.c" returns the error
            // message below.
            String[] rightsFields = rightsToken.split("\\.");
            if (rightsFields.length != 4) {
                return "failed to parse rights: " + rightsToken;
            }

            // decode user rights
            // The payload may use the URL-safe alphabet, which is mapped back to the default one.
            String rights = new String(Base64.decode(
                    rightsFields[1].replace('-', '+').replace('_', '/'), Base64.DEFAULT),
                    StandardCharsets.UTF_8);
            // The decoded payload text must be a JSON object holding "exp" and "rights"; if it is
            // not, a JSONException is returned as a parse message.
            JSONObject jRights = new JSONObject(rights);

            // "exp" is in seconds and Date takes milliseconds, so 1700000000 becomes
            // 1700000000000.
            long expiredAt = jRights.getLong("exp") * 1000;
            Log.i(TAG, "rights will expire on " + new Date(expiredAt));
            Log.i(TAG, "got rights: " + jRights.getJSONObject("rights"));

            // The whole payload is returned, pretty-printed with an indent of four spaces.
            return jRights.toString(4);
        }
        catch (JSONException e) {
            return "failed to parse json " + e;
        }
        catch (RemoteException e) {
            return "remote exception while signing payload: " + e;
        }
        catch (ApiException e) {
            return "api error: " + e;
        }
    }

    /**
     * Carries only a message, built by executeRequest from the status, body or parse error.
     */
    public static class ApiException extends Exception {

        public ApiException(String message) {
            super(message);
        }
    }

    /**
     * Executes the http request and returns its json response, optionally requiring the
     * response's "success" flag to be true.
     */
    public static JSONObject executeRequest(OkHttpClient httpClient, Request request,
                                            boolean checkResponseSuccess) throws ApiException {

        try {
            // execute blocks the calling thread until the response arrives, so on Android this
            // must run off the main thread. Connection failures arrive as IOException and are
            // wrapped below.
            Response httpResp = httpClient.newCall(request).execute();
            ResponseBody body = httpResp.body();

            // Only status 200 is accepted, so other 2xx codes such as 201 fail too. The error body
            // is included when one is present.
            if (httpResp.code() != HttpURLConnection.HTTP_OK) {
                String strError = "Null";
                if (body != null) {
                    strError = body.string();
                }
                throw new ApiException("http request failed: " + httpResp.code() + " ==> " +
                        strError);
            }

            // The subtype must be exactly "json": "application/json; charset=utf-8" passes, while
            // "text/plain" or a missing content type is rejected.
            MediaType media = body.contentType();
            if (media == null || !media.subtype().equals("json")) {
                body.close();
                throw new ApiException("expecting json got: " + media);
            }

            // string() reads the whole body and closes it.
            String strResp = body.string();
            Log.v(TAG, "res: " + strResp.length() + " chars");
            JSONObject jsonResp = new JSONObject(strResp);

            if (checkResponseSuccess) {
                // If "success" is missing, getBoolean throws JSONException, which becomes an
                // ApiException through the catch below.
                if (!jsonResp.getBoolean("success")) {
                    throw new ApiException("request failed: " + jsonResp);
                }
            }

            return jsonResp;
        }
        catch (IOException e) {
            throw new ApiException("http request failed: " + e.getMessage());
        }
        catch (JSONException e) {
            throw new ApiException("failed to parse json: " + e.getMessage());
        }
    }

    /**
     * Describe key usage.
     */
    public String describeKeyUsage(boolean[] keyUsage) {
        // Index i maps to the X.509 KeyUsage bit names in order from 0 to 8, and indices past 8
        // are ignored. Each name is prefixed with a space, so {true, false, true} gives "
        // digitalSignature keyEncipherment", and an empty or all-false array gives "".
        int keyCount = keyUsage.length;
        String msg = "";
        for (int i = 0; i < keyCount; i++) {
            if (keyUsage[i]) {
                switch (i) {
                    case 0:
                        msg = msg + " digitalSignature";
                        break;
                    case 1:
                        msg = msg + " nonRepudiation";
                        break;
                    case 2:
                        msg = msg + " keyEncipherment";
                        break;
                    case 3:
                        msg = msg + " dataEncipherment";
                        break;
                    case 4:
                        msg = msg + " keyAgreement";
                        break;
                    case 5:
                        msg = msg + " keyCertSign";
                        break;
                    case 6:
                        msg = msg + " cRLSign";
                        break;
                    case 7:
                        msg = msg + " encipherOnly";
                        break;
                    case 8:
                        msg = msg + " decipherOnly";
                        break;
                    default:
                        break;
                }
            }
        }
        return msg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        Button btnLogin = (Button)findViewById(R.id.btn_login_test);
        // The button stays disabled until the signing service connects.
        btnLogin.setEnabled(false);
        btnLogin.setOnClickListener(new ClickHandler(this, 2));

        Intent intent = new Intent();
        // An explicit component targets the service in another package, and the extra tells it
        // which package is binding.
        intent.setComponent(new ComponentName("fr.evlevel.fbxservices",
                "fr.evlevel.fbxservices.signature.SignatureService"));
        intent.putExtra("fr.evlevel.fbxservices.signature.extra.PACKAGE_NAME", getPackageName());
        // BIND_AUTO_CREATE starts the service if it is not running. The connection callbacks
        // arrive on the main thread, which makes it possible to touch the button there.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService call in onCreate, so the connection does not outlive the
        // activity.
        unbindService(serviceConnection);
    }

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface wraps the raw binder in the LoginCredentials interface that the thread
            // and login code call.
            signatureService = LoginCredentials.Stub.asInterface(service);

            // start the certificate thread now that the service is connected.
            new CertificateReportThread((LoginTestActivity) LoginTestActivity.this, signatureService)
                    .start();

            // allow to login
            final Button btnLogin = (Button) findViewById(R.id.btn_login_test);
            // Enabled only after signatureService is set, so a click cannot come before the
            // service is available.
            btnLogin.setEnabled(true);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
}
