package app.base;

/**
 * Adds nothing and only gives library types a common supertype.
 */
public abstract class LibraryBase {
}
