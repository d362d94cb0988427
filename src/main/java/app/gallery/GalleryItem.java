package app.gallery;

/**
 * One saved clip in the gallery: the clip file, its name without extension, its .jpg preview, and
 * the selection flags the adapter draws.
 */
public class GalleryItem {
    public String sourcePath;
    public String name;
    public String previewPath;
    public boolean selected;
    public boolean selectable;

    /**
     * selected and selectable are stored independently; nothing here stops an item from being
     * selected while not selectable.
     */
    public GalleryItem(String sourcePath, String name, String previewPath, boolean selected, boolean selectable) {
        this.sourcePath = sourcePath;
        this.name = name;
        this.previewPath = previewPath;
        this.selected = selected;
        this.selectable = selectable;
    }
}
