package clean;

/** Something a search bar can find: the text a query is matched against. */
public interface SearchItem {
    String getSearchText();
}
