/*
 * Builds a batch photo compression job through chained setters and runs it with start. start hands
 * the whole loop to TaskExecutor. For each item that passes the optional filter, compress decodes
 * the file and re-encodes it into outputDir in a format chosen by the target name's extension. It
 * then records sizes and paths on the item and optionally deletes the source. Progress, completion
 * and errors reach the listener on the main thread.
 */
package clean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Compresses photos into an output folder on a background thread: JPEG at quality 80 (PNG and
 * WebP keep their format); the listener hears on the main thread.
 */
public class CompressBuilder {
    private static final int QUALITY = 80;
    /**
     * Accumulates across calls to files; the elements of each passed list are copied in, and the
     * list itself is not kept.
     */
    private final List<PhotoItem> files = new ArrayList<>();
    private String outputDir;
    private boolean deleteOriginal;
    private ImageFilter filter;
    private FileRenamer renamer;
    private CompressListener listener;

    private CompressBuilder() {
    }

    /**
     * The context is not used; each call returns a new, empty builder.
     */
    public static CompressBuilder with(Context context) {
        return new CompressBuilder();
    }

    public CompressBuilder files(List<PhotoItem> files) {
        this.files.addAll(files);
        return this;
    }

    public CompressBuilder setOutputDir(String outputDir) {
        this.outputDir = outputDir;
        return this;
    }

    public CompressBuilder setDeleteOriginal(boolean deleteOriginal) {
        this.deleteOriginal = deleteOriginal;
        return this;
    }

    public CompressBuilder setFilter(ImageFilter filter) {
        this.filter = filter;
        return this;
    }

    public CompressBuilder setRenamer(FileRenamer renamer) {
        this.renamer = renamer;
        return this;
    }

    public CompressBuilder setListener(CompressListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * A listener is required, since every post calls it without a null check. The first exception
     * stops the loop: finished items already got onCompressed, the rest are not tried, and onError
     * comes instead of onComplete. Filtered-out items get no callback.
     */
    public void start() {
        Handler main = new Handler(Looper.getMainLooper());
        TaskExecutor.getInstance().execute(() -> {
            try {
                for (PhotoItem item : files) {
                    if (filter != null && !filter.accept(item.path)) {
                        continue;
                    }
                    compress(item);
                    main.post(() -> listener.onCompressed(item));
                }
                main.post(listener::onComplete);
            } catch (Throwable e) {
                main.post(() -> listener.onError(e));
            }
        });
    }

    private void compress(PhotoItem item) throws Exception {
        File source = new File(item.path);
        // A null renamer, or a null name from it, keeps the source file name.
        String name = renamer != null ? renamer.rename(item.path) : null;
        File target = new File(outputDir, name != null ? name : source.getName());
        Bitmap bitmap;
        try (InputStream in = new FileInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image: " + item.path);
        }
        String lower = target.getName().toLowerCase();
        // Example: photo.PNG lowercases to photo.png and stays PNG, a format that ignores the
        // quality value. photo.heic, or a name without an extension, is written as JPEG at quality
        // 80 under that same name.
        Bitmap.CompressFormat format = lower.endsWith(".png") ? Bitmap.CompressFormat.PNG
                : lower.endsWith(".webp") ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
        target.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(format, QUALITY, out);
        }
        bitmap.recycle();
        // Sizes are read after writing and before any delete, so originalSize still reflects the
        // source file.
        item.originalSize = source.length();
        item.compressedPath = target.getPath();
        item.compressedSize = target.length();
        if (deleteOriginal) {
            source.delete();
        }
    }
}
