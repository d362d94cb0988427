/*
 * Shows each FeatureItem as a small card with an icon and a title in a RecyclerView, and tapping a
 * card smooth-scrolls the list to it. The list passed in is shared, not copied, and is read on
 * every count and bind. The host RecyclerView is recorded in onAttachedToRecyclerView, and each
 * holder's click handler scrolls that stored view. ShowViewRunnable reaches into these holders to
 * change the visibility of their name text.
 */
package app.billing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import my.talteren.audiovis1.R;

public class FeatureCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public List<FeatureItem> items;
    public RecyclerView recyclerView;


    public FeatureCardAdapter(List<FeatureItem> data, Context context)
    {
        items = data;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mini_feature_card, parent, false);
        return new FeatureCardViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        FeatureCardViewHolder vh = (FeatureCardViewHolder) holder;
        FeatureItem item = items.get(position);
        vh.icon.setImageResource(item.iconRes);
        vh.nameText.setText(item.title);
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


    public class FeatureCardViewHolder extends RecyclerView.ViewHolder implements android.view.View.OnClickListener
    {
        public ImageView icon;
        public TextView nameText;


        public FeatureCardViewHolder(View itemView)
        {
            super(itemView);
            icon = itemView.findViewById(R.id.city_image);
            nameText = itemView.findViewById(R.id.city_name);

            // Only this container view inside the card gets the click listener, not the item root
            // itself.
            itemView.findViewById(R.id.feature_mini_card_container).setOnClickListener(this);
        }


        @Override
        public void onClick(android.view.View v)
        {
            // Uses the RecyclerView saved when the adapter was attached, at the holder's current
            // adapter position.
            recyclerView.smoothScrollToPosition( getAdapterPosition() );
        }
    }
}
