/*
 * Static argument checks that throw on null or non-positive values, plus a shared no-op task.
 */
package app.util;

/**
 * @Description: 参数校验
 */
public abstract class Preconditions {
    /**
     * 空任务
     */
    public static final BackgroundTask EMPTY_TASK = new BackgroundTask(0);



    /**
     * 空值校验，为空时以 methodName 为信息抛出异常
     *
     */
    public static void checkNotNull(String methodName, Object obj) {
        if (obj == null) {
            throw new NullPointerException(methodName);
        }
    }

    /**
     * 正数校验的方法
     *
     */
    public static void checkPositive(int num, String paramName) {
        // Zero is rejected: checkPositive(0, "size") throws "size > 0 required but it was 0".
        if (num <= 0) {
            throw new IllegalArgumentException(paramName + " > 0 required but it was " + num);
        }
    }
}
