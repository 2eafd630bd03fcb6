import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Stand-in for ExampleFileFilter of the Swing demos, which no package registry serves: a file
 * chooser filter that accepts folders and the files with its one extension.
 */
public class ExampleFileFilter extends FileFilter {
	private final String extension;
	private final String description;

	public ExampleFileFilter(String extension, String description) {
		this.extension = extension;
		this.description = description;
	}

	public boolean accept(File f) {
		return f.isDirectory() || extension.equalsIgnoreCase(getExtension(f));
	}

	public String getDescription() {
		return description;
	}

	/** The text after the last dot of the name, as it is, or null when there is none. */
	public String getExtension(File f) {
		String name = f.getName();
		int i = name.lastIndexOf('.');
		if (i > 0 && i < name.length() - 1) {
			return name.substring(i + 1);
		}
		return null;
	}
}
