/*
 * Sign-in client contract adding disconnect and a callbacks setter.
 */
package auth.signin;

import client.SignInCallbacks;

public interface SignInService extends api.ApiDefinition.Client {
    void disconnect();

    void setCallbacks(SignInCallbacks callbacks);
}
