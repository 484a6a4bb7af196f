/*
 * Shows a single-choice list of languages, marking the chosen row with a check icon and recording
 * its name in selectedName. Both items and selectedName are static, so every instance and any
 * other class share the list last passed to a constructor and the last recorded selection. A tap
 * calls selectItem, which sets the tapped row's state string to "true" and every other row to
 * "false", then redraws all rows. bindLanguage then reads those strings to pick the icon.
 */
package com.lorlavio.corella.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlavio.corella.R;
import com.lorlavio.corella.model.Language;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter {
    String logTag = "ButtonAdapter";
    Context context;
    int selectedIndex = 0;
    public static String selectedName = "";
    public static ArrayList<Language> items = new ArrayList<>();



    public LanguageAdapter(Context context, ArrayList<Language> items, int selectedIndex) {
        this.context = context;
        LanguageAdapter.items = items;
        this.selectedIndex = selectedIndex;
    }

    /**
     * The copy holds the same Language objects, so their states change in place. For example, with
     * states A true, B false, C false and index 2, the result is A false, B false, C true.
     */
    private void selectItem(int index) {
        ArrayList<Language> newarray = new ArrayList<>();
        newarray.addAll(items);
        for(int i = 0; i < newarray.size(); i++){

            if(i == index){

                // A row already "true" is left as is, so tapping the selected row keeps it
                // selected rather than toggling it off.
                if(newarray.get(i).getSelectionState().equalsIgnoreCase("false")){

                    newarray.get(i).setLanguageId(newarray.get(i).getLanguageId());
                    newarray.get(i).setSelectionState("true");
                }



            } else{
                newarray.get(i).setLanguageId(newarray.get(i).getLanguageId());
                newarray.get(i).setSelectionState("false");

            }

        }
        // Refills the shared list from the copy in the same order, so positions stay stable.
        items.clear();
        items.addAll(newarray);
        // All rows are redrawn because any row's state may have changed.
        notifyDataSetChanged();





    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLanguageViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLanguage((LanguageViewHolder) holder, position);
    }

    public void bindLanguage(LanguageViewHolder holder, final int position) {

        if (items.get(position).getSelectionState().equalsIgnoreCase("true")) {
            holder.doneIcon.setImageResource(R.drawable.ic_done);
            // Also set while drawing, so a row that starts out selected is recorded before any
            // tap.
            selectedName = items.get(position).getLanguageName();
        } else {
            // Holders are recycled, so the check must be replaced explicitly or a previously
            // selected row's icon would linger.
            holder.doneIcon.setImageResource(R.drawable.vacio);

        }

        holder.languageName.setText(items.get(position).getLanguageName());


        holder.selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectItem(position);
                // After selectItem the tapped row is normally "true", so its name becomes the
                // current selection.
                if (items.get(position).getSelectionState().equalsIgnoreCase("true")) {

                    selectedName = items.get(position).getLanguageName();

                    Log.d(logTag, "buttonListArrayList Name [" + items.get(position).getLanguageName() + " ]");


                }



            }
        });


    }


    public LanguageViewHolder createLanguageViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false);
        LanguageViewHolder viewHolder = new LanguageViewHolder(view);
        return viewHolder;
    }


    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        TextView languageName;
        LinearLayout selectLayout;
        ImageView doneIcon;


        /**
         * The layout must contain txtLanguage, linearSelect and imgDone with these view types, or
         * the casts fail.
         */
        public LanguageViewHolder(View itemView) {
            super(itemView);
            languageName = (TextView) itemView.findViewById(R.id.txtLanguage);
            selectLayout = (LinearLayout) itemView.findViewById(R.id.linearSelect);
            doneIcon = (ImageView) itemView.findViewById(R.id.imgDone);
        }
    }
}
