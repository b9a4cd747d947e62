/*
 * Turns a list of string codes into rows of listviewitem_wabilldetails, each showing a label and,
 * for some codes, a note. Rows are reused through a Holder kept in the view tag, and every row is
 * filled from arrayList by position.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.niudaojia.R;

import java.util.ArrayList;

public class WabillDetailsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Public field read directly by getCount and getView; a null list makes getCount throw
     * NullPointerException.
     */
    public ArrayList<String> arrayList;
    public WabillDetailsAdapter(Context context,ArrayList<String> arrayList){
        this.context=context;
        this.arrayList=arrayList;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so items are reached only through arrayList itself.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Returns 0 for every position, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        // Inflates with no parent and caches both text views the first time; reused rows take the
        // holder from the tag.
        if (view==null) {
            view= inflater.inflate(R.layout.listviewitem_wabilldetails, null);
            holder=new Holder();
            holder.itemdetailscontext_text=(TextView) view.findViewById(R.id.itemdetailscontext_text);
            holder.itemdetailsbeizhu_text=(TextView)view.findViewById(R.id.itemdetailsbeizhu_text);
            view.setTag(holder);
        }else {
            holder=(Holder)view.getTag();
        }




        // Entries must be non-null, or the string switch throws. Only codes "3" and "6" have a
        // note; any other code leaves the note view empty.
        holder.itemdetailsbeizhu_text.setText("");
        // Codes 1 to 6 set the label; any other code leaves the label the reused row last showed.
        switch (arrayList.get(i)){
            case "1":
                holder.itemdetailscontext_text.setText("跟车");
                break;
            case "2":
                holder.itemdetailscontext_text.setText("回单");
                break;
            case "3":
                holder.itemdetailscontext_text.setText("搬运");
                holder.itemdetailsbeizhu_text.setText("(与司机协商)");
                break;
            case "4":
                holder.itemdetailscontext_text.setText("小推车");
                break;
            case "5":
                holder.itemdetailscontext_text.setText("代收费");
                break;
            case "6":
                holder.itemdetailscontext_text.setText("发票");
                holder.itemdetailsbeizhu_text.setText("(付费)");
                break;

        }


        return view;
    }
    static class Holder{
        TextView itemdetailscontext_text;
        TextView itemdetailsbeizhu_text;
    }

}
