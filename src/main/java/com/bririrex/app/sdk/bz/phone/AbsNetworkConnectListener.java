package com.bririrex.app.sdk.bz.phone;

/**
 * A NetworkConnectListener that never cancels and ignores exceptions.
 */
public abstract class AbsNetworkConnectListener extends NetworkConnectListener {
    @Override
    public boolean onConnecting() {
        return false;
    }

    @Override
    public void onException(int reason) {
    }
}
