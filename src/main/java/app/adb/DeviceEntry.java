package app.adb;

/**
 * Another copy of the program found on the LAN (SharedHolder.helper.extraList): its IP address,
 * used as the HTTP host, and its "BRAND PRODUCT" name.
 */
public final class DeviceEntry {
    /**
     * Final fields: an entry's address and name never change once built.
     */
    public final String address;
    public final String name;

    public DeviceEntry(String address, String name) {
        this.address = address;
        this.name = name;
    }
}
