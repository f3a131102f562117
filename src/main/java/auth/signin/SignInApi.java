/*
 * Holds the static sign-in API definitions. API pairs SignInClientBuilder with CLIENT_KEY,
 * INTERNAL_API pairs InternalClientBuilder with INTERNAL_CLIENT_KEY, and the profile and email
 * scopes sit alongside them.
 */
package auth.signin;

import com.google.android.gms.common.api.Scope;

public abstract class SignInApi {

    public static final api.ApiDefinition.ClientKey CLIENT_KEY = new api.ApiDefinition.ClientKey();

    public static final api.ApiDefinition.ClientKey INTERNAL_CLIENT_KEY = new api.ApiDefinition.ClientKey();

    public static final api.ApiDefinition.ClientBuilder CLIENT_BUILDER = new SignInClientBuilder();

    static final api.ApiDefinition.ClientBuilder INTERNAL_CLIENT_BUILDER = new InternalClientBuilder();

    public static final Scope PROFILE_SCOPE = new Scope("profile");

    public static final Scope EMAIL_SCOPE = new Scope("email");

    /**
     * This must stay below CLIENT_BUILDER and CLIENT_KEY because static fields initialize in
     * textual order; placed above them, the definition would receive nulls.
     */
    public static final api.ApiDefinition API = new api.ApiDefinition("SignIn.API", SignInApi.CLIENT_BUILDER, SignInApi.CLIENT_KEY);

    public static final api.ApiDefinition INTERNAL_API = new api.ApiDefinition("SignIn.INTERNAL_API", SignInApi.INTERNAL_CLIENT_BUILDER, SignInApi.INTERNAL_CLIENT_KEY);
}
