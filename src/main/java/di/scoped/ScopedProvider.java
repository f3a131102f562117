package di.scoped;

/**
 * Memoizes the delegate's value. UNINITIALIZED marks "not yet computed", so a null result is
 * cached as well.
 */
public final class ScopedProvider implements ValueProvider {

  private static final Object UNINITIALIZED = new Object();
  // This is written to only once, under a lock.
  private volatile ValueProvider delegate;
  private volatile Object instance = UNINITIALIZED;

  private ScopedProvider(ValueProvider delegate) {
    this.delegate = delegate;
  }

  /**
   * Wraps a {@link ValueProvider} such that the provider only calls {@code delegate} once, the
   * first time an {@link ValueProvider} is called, and all subsequent calls to the provider return
   * the single value originally returned by {@code delegate}.
   *
   * @return {@code delegate} itself if it is already a ScopedProvider, else a new ScopedProvider
   *     that wraps {@code delegate} in double-check locking.
   */
  public static ValueProvider of(ValueProvider delegate) {
    java.util.Objects.requireNonNull(delegate);
    // An existing ScopedProvider is returned as is, since wrapping it again would add nothing.
    if (delegate instanceof ScopedProvider) {
      return delegate;
    }
    return new ScopedProvider(delegate);
  }

  /**
   * Accepts the new value when nothing is stored yet, or when a reentrant call already stored the
   * same object. Any other object throws.
   */
  private static Object reconcile(Object currentInstance, Object newInstance) {
    if (currentInstance == UNINITIALIZED) {
      return newInstance;
    }

    if (currentInstance == newInstance) {
      return newInstance;
    }

    throw new IllegalStateException(
        "Scoped provider was invoked recursively returning "
            + "different results: "
            + currentInstance
            + " & "
            + newInstance
            + ". This is likely due to a "
            + "circular dependency.");
  }

  @Override
  public Object get() {
    // The check without the lock keeps later reads lock-free. The volatile field makes the stored
    // value visible to other threads.
    if (instance == UNINITIALIZED) {
      synchronized (this) {
        // Checked again under the lock, because another thread may have stored the value while
        // this one waited.
        if (instance != UNINITIALIZED) {
          return instance;
        } else {
          Object newInstance = delegate.get();
          // Reconciled against the current field because a recursive call on this thread may have
          // set it during delegate.get().
          instance = reconcile(instance, newInstance);

          // Null out the reference to the provider. We are never going to need it again, so we can
          // make it eligible for GC.
          delegate = null;
        }
      }
    }
    return instance;
  }
}
