package di.scoped;

import inject.InstanceSource;

/**
 * Marker type for InstanceSource values that ScopedProvider wraps; it adds no members.
 */
public interface ValueProvider extends InstanceSource {}
