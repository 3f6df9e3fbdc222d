package app.devicelist;

/**
 * Label/value row with a selected flag: device and APK info rows (label "品牌", value "Sony") and
 * the choice chips of the archive dialog (label ".zip(推荐)", value "", or label "标准", value "5").
 */
public final class ArchItem {
    public final String label;
    /**
     * Unlike label, value and selected can change, so a row or chip is updated in place.
     */
    public String value;
    public boolean selected;

    public ArchItem(String label, String value, boolean selected) {
        this.label = label;
        this.value = value;
        this.selected = selected;
    }
}
