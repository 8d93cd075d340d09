package clean;

/** Posted when a file went into the image recycle bin. */
public class RecycleBinChangedEvent {
}
