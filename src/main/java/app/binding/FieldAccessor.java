/*
 * Combines reading and writing one field, sharing a single descriptor accessor.
 */
package app.binding;

import app.descriptor.Descriptor;

public interface FieldAccessor extends FieldWriter, FieldReader {

  @Override
  Descriptor getDescriptor();

}
