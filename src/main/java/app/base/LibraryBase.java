package app.base;

import core.BaseType;

/**
 * Adds nothing to BaseType and only gives library types a common supertype.
 */
public abstract class LibraryBase extends BaseType {
}
