/*
 * Supplies list rows for Search items, each showing the item's word and a tag image only when
 * isTag is set. A row's ViewHolder is created once when the row is inflated and kept as the view's
 * tag, so recycled rows skip the view lookups.
 */
package jp.nt.xarmy.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

import jp.nt.xarmy.R;
import jp.nt.xarmy.entity.Search;

public class SearchListAdapter extends BaseAdapter  {

    ArrayList<Search> mSearchList;
    LayoutInflater layoutInflater = null;
    Context context;

    /**
     * setSearchList must run before the list view asks for rows; until then mSearchList is null.
     */
    public SearchListAdapter(Context context){
        this.context = context;
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the reference without calling notifyDataSetChanged.
     */
    public void setSearchList(ArrayList<Search> list) { mSearchList = list; }
    @Override
    public int getCount() {
        return mSearchList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSearchList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mSearchList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // attachToRoot is false because the list view adds the row itself; parent only
            // supplies layout params.
            convertView = layoutInflater.inflate(R.layout.item_search_list,
                    parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        Search search = (Search) getItem(position);
        holder.word.setText(search.word);
        // Both branches set visibility, since a recycled row may still show the tag from its
        // previous item.
        if(search.isTag) {
            holder.tag.setVisibility(View.VISIBLE);
        } else {
            holder.tag.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Static so it holds no adapter reference; its fields are package-private so the binder can
     * assign them.
     */
    static class ViewHolder {
        @Bind(R.id.word)
        TextView word;
        @Bind(R.id.tag)
        ImageView tag;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
