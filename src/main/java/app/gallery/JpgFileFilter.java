/*
 * Accepts only paths ending in ".jpg", matching case exactly, so ".JPG" is rejected.
 */
package app.gallery;

import java.io.File;
import java.io.FileFilter;

public class JpgFileFilter implements FileFilter {
    public JpgFileFilter(FilterHost host) {}

    @Override
    public boolean accept(File pathname) {
        return pathname.getPath().endsWith(".jpg");
    }
}
