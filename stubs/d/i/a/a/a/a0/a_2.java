package d.i.a.a.a.a0;

import java.io.File;
import java.io.FileFilter;

/** Stand-in for android-file-chooser's extension filter: folders and files with one of the extensions. */
public class a_2 implements FileFilter {
    private final boolean dirOnly;
    private final boolean allowHidden;
    private final String[] extensions;

    public a_2(boolean dirOnly, boolean allowHidden, String... extensions) {
        this.dirOnly = dirOnly;
        this.allowHidden = allowHidden;
        this.extensions = extensions;
    }

    @Override
    public boolean accept(File file) {
        if (file.isHidden() && !allowHidden) {
            return false;
        }
        if (file.isDirectory()) {
            return true;
        }
        if (dirOnly) {
            return false;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String extension = dot < 0 ? "" : name.substring(dot + 1);
        for (String allowed : extensions) {
            if (extension.equalsIgnoreCase(allowed)) {
                return true;
            }
        }
        return false;
    }
}
