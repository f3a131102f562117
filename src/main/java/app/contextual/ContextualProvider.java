/*
 * Abstract lookup of a FieldAccessor for a class and a list of qualifiers, with a static helper
 * that fills in a qualifier list that was left out.
 */
package app.contextual;

import app.binding.FieldAccessor;

import collections.Lists;

import java.util.List;

import runtime.ConstructorMarker;

import types.ClassRef;

public abstract class ContextualProvider {
  public ContextualProvider(ConstructorMarker marker) {
    this();
  }

  private ContextualProvider() {}

  public abstract FieldAccessor getContextual(ClassRef klass, List qualifiers);

  // Static default
  public static FieldAccessor getContextual$default(
      ContextualProvider $this, ClassRef klass, List list, int mask, Object sentinel) {
    // A non-null sentinel is rejected before any lookup runs.
    if (sentinel != null)
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getContextual");
    // Bit 2 of mask marks the list as left out; it is then replaced with an empty list.
    if ((mask & 2) != 0) list = Lists.emptyList();
    return $this.getContextual(klass, list);
  }
}
