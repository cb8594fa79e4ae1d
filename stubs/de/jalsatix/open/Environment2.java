package de.jalsatix.open;

import java.io.File;

/**
 * Replacement for the secondary-storage library: a secondary external storage is the mounted,
 * writable folder named by the first entry of the SECONDARY_STORAGE environment variable.
 */
public class Environment2 {

	private static File secondaryStorage() {
		String paths = System.getenv("SECONDARY_STORAGE");
		if (paths == null || paths.length() == 0) {
			return null;
		}
		File dir = new File(paths.split(":")[0]);
		return dir.isDirectory() && dir.canWrite() ? dir : null;
	}

	public static boolean isSecondaryExternalStorageAvailable() {
		return secondaryStorage() != null;
	}

	public static File getSecondaryExternalStorageDirectory()
			throws NoSecondaryStorageException {
		File dir = secondaryStorage();
		if (dir == null) {
			throw new NoSecondaryStorageException();
		}
		return dir;
	}
}
