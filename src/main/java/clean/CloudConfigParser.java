package clean;

/** Names the APM cloud-config parse in the log (CloudControl uses its simple name as a tag). */
public final class CloudConfigParser {
}
