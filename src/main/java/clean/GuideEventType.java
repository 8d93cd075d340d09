package clean;

/** Which ad-guide dialog a show event is for. */
public enum GuideEventType {
    DOWNLOAD,
    INSTALL
}
