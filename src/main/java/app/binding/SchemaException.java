/*
 * Abstract base for schema errors; extending IllegalArgumentException keeps them unchecked, so
 * callers need not declare them.
 */
package app.binding;

public abstract class SchemaException extends IllegalArgumentException {
  public SchemaException(String message) {
    super(message);
  }
  public SchemaException(String message, Throwable cause) {
    super(message, cause);
  }
}
