package app.billing;

/**
 * One VIP feature: its title and mini-card icon, and the description and big image the features
 * screen shows for it.
 */
public class FeatureItem {
    public String title;
    public int iconRes;
    public String description;
    public int imageRes;

    /**
     * Stores the four values as given; nothing is checked, so null text or a 0 resource id passes
     * through.
     */
    public FeatureItem(String title, int iconRes, String description, int imageRes) {
        this.title = title;
        this.iconRes = iconRes;
        this.description = description;
        this.imageRes = imageRes;
    }
}
