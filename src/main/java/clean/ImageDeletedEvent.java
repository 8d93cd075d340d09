package clean;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** The images the image review deleted, by group. */
public class ImageDeletedEvent {
    private final Map<String, Set<String>> deletedPaths = new HashMap<>();

    public Map getDeletedPaths() {
        return deletedPaths;
    }
}
