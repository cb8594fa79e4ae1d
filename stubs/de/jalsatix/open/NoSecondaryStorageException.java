package de.jalsatix.open;

/**
 * Replacement for the secondary-storage library's exception: thrown when no secondary
 * external storage is there.
 */
public class NoSecondaryStorageException extends Exception {

	public NoSecondaryStorageException() {
		super("No secondary external storage available");
	}
}
