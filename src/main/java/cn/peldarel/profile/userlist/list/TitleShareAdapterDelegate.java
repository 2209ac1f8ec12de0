/*
 * Renders plain strings as section title rows within an AdapterDelegates adapter. The constructor
 * caches the Activity's inflater. onCreateViewHolder inflates the title layout under the parent
 * without attaching it, and onBindViewHolder writes the string at the position into the row's
 * title text.
 */
package cn.peldarel.profile.userlist.list;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.peldarel.profile.R;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;

import java.util.List;

public class TitleShareAdapterDelegate extends AdapterDelegate<List<String>> {


    private LayoutInflater inflater;

    public TitleShareAdapterDelegate(Activity activity) {
        inflater = activity.getLayoutInflater();
    }

    @Override
    protected boolean isForViewType(@NonNull List<String> items, int position) {
        // The element is checked at runtime, so only a null entry is refused.
        return items.get(position) instanceof String;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new TitleShareViewHolder(inflater.inflate(R.layout.widget_share_title, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<String> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // The cast holds because the adapter hands this method only holders made by this
        // delegate's own onCreateViewHolder.
        final TitleShareViewHolder vh = (TitleShareViewHolder) holder;
        final String data = items.get(position);

        vh.title.setText(data);
    }


    static class TitleShareViewHolder extends RecyclerView.ViewHolder {
        private TextView title;


        public TitleShareViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }
}
