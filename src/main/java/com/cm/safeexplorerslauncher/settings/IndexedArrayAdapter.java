package com.cm.safeexplorerslauncher.settings;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.LinkedHashMap;
import java.util.List;

//It's normal ArrayAdapter with LinkedHashMap storing it's indices.
public class IndexedArrayAdapter extends ArrayAdapter {

    Context context;
    LinkedHashMap positions;

    public IndexedArrayAdapter(Context context, int textViewResourceId,  List objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        //Mapping each item of the list to its index
        positions = new LinkedHashMap();
        // A duplicate item keeps the index of its last occurrence, because put overwrites the
        // earlier value.
        for(int i = 0; i < objects.size(); i++)
            positions.put(objects.get(i), i);
    }
}
