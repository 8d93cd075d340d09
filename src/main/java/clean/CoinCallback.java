package clean;

/** Answer of a coin or task request, on the main thread. */
public interface CoinCallback<T> {
    void onSuccess(T t);

    void onFailure(int code, String msg);
}
