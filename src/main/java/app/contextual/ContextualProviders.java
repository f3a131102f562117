/*
 * Static entry point that returns the shared provider held by DefaultProviderHolder.
 */
package app.contextual;

public abstract class ContextualProviders {
  public static final ContextualProvider getDefault() {
    return DefaultProviderHolder.getProvider();
  }
}
