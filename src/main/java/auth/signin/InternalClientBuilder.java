/*
 * Supplies the client builder registered under SignInApi.INTERNAL_API. buildClient passes the
 * options object to a helper and reads SignInClient.VERSION, then ends with throw null, so it
 * never returns a client.
 */
package auth.signin;

import android.content.Context;
import android.os.Looper;

import client.SignInClient;
import common.ClientConfig;

final class InternalClientBuilder extends api.ApiDefinition.ClientBuilder {
    @Override // api.ApiDefinition.ClientBuilder
    public final api.ApiDefinition.Client buildClient(Context context, Looper looper, ClientConfig settings, Object obj, api.ApiClient.ConnectionCallbacks callbacks, api.ApiClient.ConnectionFailedListener failedListener) {
        android.support.v4.media.session.c_2.a(obj);
        int version = SignInClient.VERSION;
        throw null;
    }
}
