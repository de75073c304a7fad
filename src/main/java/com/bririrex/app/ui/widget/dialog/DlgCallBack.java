package com.bririrex.app.ui.widget.dialog;

public interface DlgCallBack {
    void numCallBack(int code, boolean succ);
}
