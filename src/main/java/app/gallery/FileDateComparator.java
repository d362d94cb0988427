/*
 * Sorts File objects by last-modified time, newest first; e.g. times 200 and 100 give -1, so the
 * file modified at 200 comes first.
 */
package app.gallery;

import java.io.File;
import java.util.Comparator;

// Orders files newest first.
public class FileDateComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        // Both arguments must be File instances, or the casts throw ClassCastException.
        File firstFile = (File)first;
        File secondFile = (File)second;
        long firstModified = firstFile.lastModified();
        long secondModified = secondFile.lastModified();
        if (firstModified - secondModified > 0L)
            return -1;
        if (firstModified - secondModified == 0L)
            return 0;
        return 1;
    }

    public FileDateComparator(FilterHost host) {}
}
