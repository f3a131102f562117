/*
 * Thrown for a field index with no known field; the int constructor builds the message from that
 * index.
 */
package app.binding;

public final class UnknownFieldException extends SchemaException {
  public UnknownFieldException(String message) {
    super(message);
  }

  public UnknownFieldException(int num) {
    this("An unknown field for index " + num);
  }

}
