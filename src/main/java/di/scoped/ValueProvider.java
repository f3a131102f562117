package di.scoped;

/**
 * Source of a value; ScopedProvider wraps one so that get is called only once.
 */
public interface ValueProvider { Object get(); }
