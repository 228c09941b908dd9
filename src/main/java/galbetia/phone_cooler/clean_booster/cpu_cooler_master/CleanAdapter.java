/*
 * Turns a list of scanned Items into list rows, and also acts as the list's item-click listener.
 * getView inflates item_clean only when no recycled row is passed in. It then fills the icon, the
 * label and a size from StorageUtil.convertContain, shown with one decimal. A click builds an
 * app-details intent from the row's package name. The list is held by reference, so whoever
 * changes it must call notifyDataSetChanged.
 */
package galbetia.phone_cooler.clean_booster.cpu_cooler_master;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Rows of the apps a scan found, with icon, label and cache size. A tap opens the system's details
 * screen for that app.
 */
public class CleanAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private final Context mContext;
    private final List<Item> mItems;

    public CleanAdapter(Context context, List<Item> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Item getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old contents, so every field below is set again each time.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_clean, parent, false);
        }
        Item item = getItem(position);
        // Example: 1536 × 1024 bytes become value 1.5 with suffix MB, shown as 1.5 MB.
        Contain size = StorageUtil.convertContain(item.getCacheSize());
        ((ImageView) convertView.findViewById(R.id.img_icon)).setImageDrawable(item.getIcon());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getLabel());
        ((TextView) convertView.findViewById(R.id.tv_size)).setText(
                new DecimalFormat("0.0").format(size.value) + " " + size.suffix);
        return convertView;
    }

    /**
     * The adapter holds the application context, which is not an activity, so the screen needs
     * FLAG_ACTIVITY_NEW_TASK.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uri.fromParts builds package:<name>, for example package:com.example.big.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getItem(position).getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
