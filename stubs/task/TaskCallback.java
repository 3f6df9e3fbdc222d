// Stand-in for task.TaskCallback, a task-progress listener: start, finish, and whether the size
// setting was applied.
package task;

public interface TaskCallback {
    void onStart();

    void onFinish();

    void applySize(boolean applied);
}
