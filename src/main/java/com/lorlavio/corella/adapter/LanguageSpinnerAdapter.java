/*
 * Supplies a spinner with one text row per Language, showing the language's name.
 */
package com.lorlavio.corella.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlavio.corella.R;
import com.lorlavio.corella.model.Language;

import java.util.ArrayList;

public class LanguageSpinnerAdapter extends BaseAdapter {

    ArrayList<Language> languages;
    Context context;

    LayoutInflater inflater;

    public LanguageSpinnerAdapter(Context context, ArrayList<Language> languages) {
        this.context = context;
        this.languages = languages;
        inflater= LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return languages.size();
    }

    @Override
    public Object getItem(int position) {
        return languages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh item_spinner without a parent on every call and ignores convertView.
        // BaseAdapter's default getDropDownView calls getView, so the dropdown uses the same rows.
        View v= inflater.inflate(R.layout.item_spinner, null);

        TextView txtLanguageName=(TextView) v.findViewById(R.id.txtLanguageName);

        txtLanguageName.setText(languages.get(position).getLanguageName());

        return v;
    }
}
