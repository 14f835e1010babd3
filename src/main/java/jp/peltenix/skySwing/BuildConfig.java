package jp.peltenix.skySwing;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "jp.peltenix.skySwing";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 10;
    public static final String VERSION_NAME = "1.2.5";
}
