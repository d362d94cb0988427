/*
 * Holds an image resource id and a text label, both fixed once constructed.
 */
package app.bgimage;

public class BgImageItem
{
    public final int imageRes;
    public final String label;


    public BgImageItem(int imageRes, String label)
    {
        this.imageRes = imageRes;
        this.label = label;
    }
}
