package com.bririrex.app.sdk.bz.phone;

/**
 * Follows one connect task of NetworkMgr: onPreConn with the state at its start (true stops the
 * task), onConnecting while it waits (true cancels it), then onConnectResult on the main thread.
 */
public abstract class NetworkConnectListener {
    /** uCode when the network did not come up within the timeout. */
    public static final int UCODE_TIMEOUT = -2;
    /** uCode when onConnecting cancelled the task. */
    public static final int UCODE_CANCEL = -3;

    /** Set by the task when it fails. */
    public int uCode;

    public abstract boolean onPreConn(boolean succ, boolean connN);

    public abstract boolean onConnecting();

    public abstract void onConnectResult(boolean succ, boolean connN);

    public abstract void onException(int reason);

    public int getUCode() {
        return uCode;
    }
}
