package kg.sdk.tools;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "kg.sdk.tools";
    public static final String BUILD_TYPE = "release";
    public static final String SDK_VERSION = "25.11.0";
    public static final String SDK_NAME = "sdk-tools";
    public static final String GCID = "a9d31c12ce167127ffc220137d0f69fddd597808";
    public static final String BUILD_TIME = "2025.08.27-11.41.52";
}
