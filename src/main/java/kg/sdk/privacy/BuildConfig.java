package kg.sdk.privacy;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "kg.sdk.privacy";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "mo_p";
    public static final String SDK_VERSION = "25.4.0";
    public static final String SDK_NAME = "sdk-privacy-policy";
    public static final String GCID = "4634fc1ec265bcf74bdac9dec92c8d95977b38e6";
    public static final String BUILD_TIME = "2025.04.15-19.43.09";
}
