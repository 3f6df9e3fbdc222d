package app.ui;

/**
 * Two-button confirmation callback, called by DialogClickListener just before the dialog closes.
 */
public interface ConfirmListener {
    void cancel();

    void confirm();
}
