/*
 * Holds search keywords as strings and shows one per row, with a divider above every row except
 * the first. addObject puts new keywords at the front, and the helper methods remove the first or
 * last entry, remove a given word, or check whether a word is present. getStringList copies the
 * items back out as strings.
 */
package com.solrora.awuyoupinv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrora.awuyoupinv2.R;

import java.util.ArrayList;

public class SearchAdapter extends MyBaseAdapter {

    public SearchAdapter(Context context) {
        super(context);
    }

    /**
     * Scratch copy of the item count, refreshed by deleteFirst and deleteEnd before each use.
     */
    private int size = 0;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search,null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The first row has no divider above it; the divider is set on every bind because rows are
        // reused.
        if(position==0){
            viewHolder.line.setVisibility(View.GONE);
        }else{
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        // Rows show each item's toString, and the lookups below compare by that same text.
        viewHolder.si.setText(objects.get(position).toString());
        return convertView;
    }

    class ViewHolder {
        public TextView si;
        private View line;

        public ViewHolder(View view) {
            si = (TextView) view.findViewById(R.id.si);
            line = view.findViewById(R.id.v_search_line);
        }

    }

    /**
     * Builds a new list, so changing the result does not change the adapter's items.
     */
    public ArrayList<String> getStringList() {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < objects.size(); i++)
            list.add(objects.get(i).toString());
        return list;
    }

    @SuppressWarnings("unchecked")
    public void setStringList(ArrayList<String> list) {
        // Appends without clearing, then redraws.
        objects.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void addObject(Object obj) {
        // Puts the newest keyword at index 0, so the list runs newest first; unlike setStringList,
        // it does not call notifyDataSetChanged.
        objects.add(0, obj);
    }

    public void deleteFirst() {
        size = objects.size();
        if (size > 0) {
            objects.remove(0);
        }
    }

    /**
     * With items added through addObject this drops the oldest; e.g. with five items, index 4 is
     * removed. An empty list is left as it is.
     */
    public void deleteEnd() {
        size = objects.size();
        if (size > 0) {
            objects.remove(size - 1);
        }
    }

    /**
     * Removes only the first entry whose text equals word and reports whether one was found; word
     * must be non-null.
     */
    public boolean deletePositionExist(String word) {
        for (int i = 0; i < objects.size(); i++) {
            if (word.equals(objects.get(i).toString())) {
                objects.remove(i);
                return true;
            }
        }
        return false;
    }

    //判断是否存在该关键词，true为存在，false不存在
    public boolean isPositionExist(String word) {
        for (int i = 0; i < objects.size(); i++) {
            if (word.equals(objects.get(i).toString())) {
                return true;
            }
        }
        return false;
    }
}
