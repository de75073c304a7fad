package com.bririrex.app.sdk.utils;

/**
 * Work for a thread of its own: vrun, then afterRun once vrun has returned.
 */
public abstract class VRunnable implements Runnable {
    private final String name;

    public VRunnable(String name) {
        this.name = name;
    }

    public abstract void vrun();

    protected void afterRun() {
    }

    @Override
    public final void run() {
        try {
            vrun();
        } finally {
            afterRun();
        }
    }

    public void start() {
        new Thread(this, name).start();
    }
}
