package com.bririrex.app.ui.fragment;

/**
 * The cameras list: its flags for the firmware update tip after a play click or a resume.
 */
public class CamerasFragment {
    public static boolean isUserClickPlayBtn;
    public static boolean isOnresumePlay;
}
