package rs.netset.authenticator;

/**
 * Build constants. The build has one flavor, "vendor", in which the PIN may be skipped.
 */
public final class BuildConfig {
    public static final String FLAVOR = "vendor";
}
