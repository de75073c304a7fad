package task;

/**
 * Receives the outcome of a third-party authorization.
 */
public interface AuthCallback {
    void onAuthResult(AuthEvent event);

    void onAuthError(AuthEvent event);
}
