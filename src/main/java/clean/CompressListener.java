/*
 * Main-thread callbacks of a CompressBuilder run: one per photo, then completion or the stopping
 * error.
 */
package clean;

public interface CompressListener {
    void onCompressed(PhotoItem item);

    void onComplete();

    void onError(Throwable e);
}
