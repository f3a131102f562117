/*
 * Creates the SignInClient behind SignInApi.API from the context, looper, connection settings and
 * the two callbacks.
 */
package auth.signin;

import android.content.Context;
import android.os.Looper;

import client.SignInClient;
import common.ClientConfig;

final class SignInClientBuilder extends api.ApiDefinition.ClientBuilder {
    @Override // api.ApiDefinition.ClientBuilder
    public final api.ApiDefinition.Client buildClient(Context context, Looper looper, ClientConfig settings, Object obj, api.ApiClient.ConnectionCallbacks callbacks, api.ApiClient.ConnectionFailedListener failedListener) {
        // The cast throws ClassCastException for options of any other type, though the result is
        // not used further; the client's extras come from the settings alone.
        SignInOptions signInOptions = (SignInOptions) obj;
        return new SignInClient(context, looper, true, settings, SignInClient.createExtras(settings), callbacks, failedListener);
    }
}
