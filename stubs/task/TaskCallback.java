// Stand-in for task.TaskCallback, a task-progress listener: start and finish.
package task;

public interface TaskCallback {
    void onStart();

    void onFinish();
}
