package clean;

/**
 * A yes-or-no test on a file path, with the rule left to each implementation.
 */
public interface ImageFilter {
    boolean accept(String path);
}
