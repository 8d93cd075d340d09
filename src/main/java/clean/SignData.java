package clean;

/** One day of the sign-in grid: its day number and the sign-in task the task server gave for it. */
public class SignData {
    public final int day;
    public final int taskId;

    public SignData(int day, int taskId) {
        this.day = day;
        this.taskId = taskId;
    }
}
