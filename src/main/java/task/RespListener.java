package task;

/**
 * Takes the authorization outcomes that an entry activity hands on; nobody waits for them here, so
 * they are dropped.
 */
public class RespListener implements AuthCallback {
    @Override
    public void onAuthResult(AuthEvent event) {
    }

    @Override
    public void onAuthError(AuthEvent event) {
    }

    /** Lets go of the listener when its activity goes. */
    public void release(boolean finishing) {
    }
}
