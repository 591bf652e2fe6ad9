package JalviRel.App;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
