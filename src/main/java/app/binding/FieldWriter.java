/*
 * Writes one field's value to a FieldOutput, described by its descriptor.
 */
package app.binding;

import app.codec.FieldOutput;
import app.descriptor.Descriptor;

public interface FieldWriter {

  Descriptor getDescriptor();

  void write(FieldOutput out, Object value);

}
