/*
 * Reads one field's value from a FieldInput, described by its descriptor.
 */
package app.binding;

import app.codec.FieldInput;
import app.descriptor.Descriptor;

public interface FieldReader {

  Descriptor getDescriptor();

  Object read(FieldInput in);

}
