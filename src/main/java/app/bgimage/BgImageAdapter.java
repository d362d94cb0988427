/*
 * Shows each BgImageItem's label as a small card in a RecyclerView, and tapping a card
 * smooth-scrolls the list to that card. The adapter keeps the list it was given and reads it on
 * every count and bind, so later edits to that list appear only after the adapter is notified.
 * onAttachedToRecyclerView stores the host RecyclerView, and every view holder's click handler
 * scrolls through that stored reference.
 */
package app.bgimage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import my.talteren.audiovis1.R;

public class BgImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * The same list object passed to the constructor, not a copy, so the caller and the adapter
     * share it.
     */
    public List<BgImageItem> items;
    public RecyclerView recyclerView;


    public BgImageAdapter(List<BgImageItem> data, Context context)
    {
        items = data;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mini_bg_image_card, parent, false);
        return new BgImageViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        BgImageViewHolder vh = (BgImageViewHolder) holder;
        BgImageItem item = items.get(position);
        // Only the label is bound here; the item's image resource is not used by this card.
        vh.title.setText(item.label);
    }


    @Override
    public int getItemCount()
    {
        return items.size();
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView)
    {
        this.recyclerView = recyclerView;
    }


    public class BgImageViewHolder extends RecyclerView.ViewHolder implements android.view.View.OnClickListener
    {
        public TextView title;


        public BgImageViewHolder(View itemView)
        {
            super(itemView);
            title = itemView.findViewById(R.id.bg_image_mini_card_tv);

            itemView.findViewById(R.id.bg_image_mini_card_container).setOnClickListener(this);
        }


        @Override
        public void onClick(android.view.View v)
        {
            recyclerView.smoothScrollToPosition( getAdapterPosition() );
        }
    }
}
