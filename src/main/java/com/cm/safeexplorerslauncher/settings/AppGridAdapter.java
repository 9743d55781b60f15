/*
 * Supplies one grid cell per app known to AppRegistry, showing the app's label and icon. Apps
 * already in the child list also get the selected lock image and a visible check mark. Each
 * position's cell is inflated once and kept in layoutCache, so later calls for that position reuse
 * the same view and only refresh its contents. Selection is looked up by the label text, the same
 * key ParentalAppPickerAdapter uses when it toggles a cell.
 */
package com.cm.safeexplorerslauncher.settings;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cm.safeexplorerslauncher.R;
import com.cm.safeexplorerslauncher.apps.AppRegistry;

import java.util.LinkedHashMap;

//Grid adapter to display icon/label view pairs for third-party applications
public class AppGridAdapter extends BaseAdapter{

    Context context;
    /**
     * Maps an autoboxed Integer position to the LinearLayout inflated for it; nothing here ever
     * removes entries.
     */
    LinkedHashMap layoutCache;

    public AppGridAdapter(Context context){
        this.context = context;
        layoutCache = new LinkedHashMap();
    }

    @Override
    public int getCount() {
        return AppRegistry.getAllAppCount();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout root = null;

        // When the registry has no app at this position, nothing is inflated and null is returned.
        if(AppRegistry.getAllApp(position) != null){

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            //Layouts are cached per position
            if(!layoutCache.containsKey(position)){
                // Inflated without a parent, so the root's layout parameters are not resolved
                // against the grid here.
                root = (LinearLayout) inflater.inflate(R.layout.gridspace_layout_parent, null);
                layoutCache.put(position, root);
            } else {
                root = (LinearLayout) layoutCache.get(position);
            }

            // The child order must match the layout: index 0 is a FrameLayout holding icon, lock
            // indicator and check mark in that order, and index 1 is the label;
            // ParentalAppPickerAdapter reads the same indices.
            FrameLayout frame = (FrameLayout) root.getChildAt(0);
            TextView appLabel = (TextView) root.getChildAt(1);
            ImageView appIcon = (ImageView) frame.getChildAt(0);
            ImageView appLocknessIndicator = (ImageView) frame.getChildAt(1);
            ImageView appCheckSign = (ImageView) frame.getChildAt(2);

            appLabel.setText(AppRegistry.getAllApp(position).getLabel());
            appLabel.setGravity(Gravity.CENTER);

            appIcon.setImageDrawable(AppRegistry.getAllApp(position).getIcon());

            // The match is by label, so two apps with the same label share the selected state.
            if(AppRegistry.findChildApp(appLabel.getText().toString()) != null){
                appLocknessIndicator.setImageDrawable(context.getResources().getDrawable(R.drawable.parental_appcontrol_app_selected));
                appCheckSign.setVisibility(ImageView.VISIBLE);
            }

        }

        return root;
    }
}
