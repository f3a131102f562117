/*
 * Holds one provider, built once at class initialization from five empty SessionData values and
 * false, and returns that same provider on every call.
 */
package app.contextual;

import collections.SessionData;

public abstract class DefaultProviderHolder {
  private static final ContextualProvider provider = new DefaultContextualProvider(
      SessionData.empty(), SessionData.empty(), SessionData.empty(), SessionData.empty(), SessionData.empty(), false);

  public static final ContextualProvider getProvider() {
    return provider;
  }
}
