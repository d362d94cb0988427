/*
 * Binds a list of CardItem to mini card views that show each item's drawable, and smoothly scrolls
 * the RecyclerView to a card when its container is tapped. onAttachedToRecyclerView stores the
 * RecyclerView that the click handler later uses, so clicks depend on the adapter having been
 * attached first.
 */
package app.ui.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import my.talteren.audiovis1.R;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder> {
    public List<CardItem> items;
    public RecyclerView recyclerView;

    public CardAdapter(List<CardItem> items, Context context) {
        this.items = items;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mini_common_card, parent ,false);

        return new CardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {

        CardItem currentCard = items.get(position);

        // Sets the image from the card's resource id on every bind, replacing whatever a recycled
        // holder showed.
        holder.imageView.setImageResource(currentCard.resourceId);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Holds only the most recent RecyclerView this adapter was attached to.
        this.recyclerView = recyclerView;
    }



    public class CardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView imageView;

        public CardViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.mini_card_image);
            // Clicks are taken on the container view rather than on the image itself.
            itemView.findViewById(R.id.common_mini_card_container).setOnClickListener(this);
        }




        @Override
        public void onClick(View v) {
            // Passes the holder's current position from getAdapterPosition() to the RecyclerView.
            recyclerView.smoothScrollToPosition( this.getAdapterPosition() );
        }
    }
}
