package valnoto.app.pingtu;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
