package com.lorlavio.corella.config;

/**
 * Flags the screens share while the app runs; all false at start.
 */
public class AppState {
    /**
     * Static, so values outlive any single screen and carry over between tests in one JVM. The
     * tests reset the ones they read.
     */
    public static boolean closeApp = false;
    public static boolean esquelaAvailable = false;
    public static boolean esquelaVisible = false;
    public static boolean esquelasVisible = false;
    public static boolean favouritesChanged = false;
    public static boolean reloadEvents = false;
    public static boolean showEsquelas = false;
}
