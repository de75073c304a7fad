package com.bririrex.app.sdk.utils;

/**
 * Work for a thread of its own: vrun, then b once vrun has returned.
 */
public abstract class VRunnable implements Runnable {
    private final String name;

    public VRunnable(String name) {
        this.name = name;
    }

    public abstract void vrun();

    protected void b() {
    }

    @Override
    public final void run() {
        try {
            vrun();
        } finally {
            b();
        }
    }

    public void start() {
        new Thread(this, name).start();
    }
}
