// Stand-in for the Hulk ad-mediation SDK's ad types (repackaged into clean, not served): the native image shapes asked for.
package clean;

public enum AdTypes {
    NATIVE_TYPE_156_100,
    NATIVE_TYPE_178_100
}
