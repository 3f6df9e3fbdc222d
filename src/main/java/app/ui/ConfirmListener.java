package app.ui;

/**
 * Two-button confirmation callback (yes, no), called by DialogClickListener just before the dialog closes.
 */
public interface ConfirmListener {
    void onYes();

    void onNo();
}
