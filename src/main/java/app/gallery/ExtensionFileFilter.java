package app.gallery;

import app.visual.AppSettings;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts files whose path ends with any entry of AppSettings.MUSIC_CLIP_EXTENSIONS; matching is case
 * sensitive.
 */
public class ExtensionFileFilter implements FileFilter {
    public ExtensionFileFilter(FilterHost host) {}

    @Override
    public boolean accept(File pathname) {
        // An empty extension list rejects every file.
        for (int idx = 0; idx < AppSettings.MUSIC_CLIP_EXTENSIONS.length; idx++) {
            if (pathname.getPath().endsWith(AppSettings.MUSIC_CLIP_EXTENSIONS[idx])) return true;
        }

        return false;
    }
}
