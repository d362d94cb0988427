/*
 * Holds one drawable resource id that CardAdapter shows as a card image.
 */
package app.ui.cards;

public class CardItem {
    public final int resourceId;

    public CardItem(int resourceId) {
        this.resourceId = resourceId;
    }
}
