// Stand-in for FontsContractCompat's RequestExecutor.ReplyRunnable: carries the receiver (loader)
// that a finished font request's result is delivered to on the caller's thread.
package loaders;

import fonts.CommandOutput;

public final class FontDeliverTask {
    public interface Receiver {
        void deliver(CommandOutput result);
    }

    public final Receiver loader;

    public FontDeliverTask(Receiver loader) {
        this.loader = loader;
    }
}
