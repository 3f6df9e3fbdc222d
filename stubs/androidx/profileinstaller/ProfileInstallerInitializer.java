// Stand-in for androidx.profileinstaller's ProfileInstallerInitializer; only its type is used (by dead code).
package androidx.profileinstaller;

public class ProfileInstallerInitializer {
}
