package task;

/**
 * The outcome of a third-party authorization.
 */
public class AuthEvent {
}
