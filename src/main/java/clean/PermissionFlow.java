package clean;

public class PermissionFlow {
    public interface Callback {
        /** The user went through the permission dialog. */
        void onCheckFinished();
    }
}
