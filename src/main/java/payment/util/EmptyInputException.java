package payment.util;

/**
 * An input that must not be empty was.
 */
public class EmptyInputException extends Exception {
}
