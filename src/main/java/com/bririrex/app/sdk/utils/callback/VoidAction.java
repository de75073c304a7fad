/*
 * A callback that takes nothing and returns nothing, run through invoke.
 */
package com.bririrex.app.sdk.utils.callback;

public interface VoidAction {
    void invoke();
}
